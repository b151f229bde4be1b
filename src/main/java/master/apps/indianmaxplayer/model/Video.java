/*
 * One media store row, made by DataUtility.fetchVideos with the date and duration already turned
 * into display strings, and set only by the constructor. Because it is Serializable, a list of
 * these travels to VideoPlayerActivity in a Bundle and is written whole to RecentUtil's history
 * file, where _ID is what tells the same video apart again.
 */
package master.apps.indianmaxplayer.model;

import java.io.Serializable;

import master.apps.indianmaxplayer.util.TheUtility;

/**
 * One video of the media store. Serializable, so a list of them can go into a Bundle and into the
 * stored history.
 */
public class Video implements Serializable {
    /**
     * The media store row id; DataUtility.deleteVideos and RecentUtil.addToHistory use it to find
     * the same video.
     */
    private long _ID;
    private String title;
    private String name;
    private String data;
    /**
     * Already formatted by fetchVideos as "dd MMM yyyy, HH:mm".
     */
    private String dateAdded;
    private String mime;
    private String resolution;
    /**
     * Already formatted as m:ss, or h:mm:ss from an hour on.
     */
    private String duration;
    /**
     * Bytes, as the media store's SIZE column holds them.
     */
    private long size;

    public Video(long _ID, String title, String name, String data, String dateAdded, String mime,
                 String resolution, String duration, long size) {
        this._ID = _ID;
        this.title = title;
        this.name = name;
        this.data = data;
        this.dateAdded = dateAdded;
        this.mime = mime;
        this.resolution = resolution;
        this.duration = duration;
        this.size = size;
    }

    public long get_ID() {
        return _ID;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    /** The path of the video file. */
    public String getData() {
        return data;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMime() {
        return mime;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    /**
     * Binary units: e.g. 4000 bytes give 4000 / 1024 ≈ 3.9, so "3.9 KiB".
     */
    public String getSizeReadable() {
        return TheUtility.humanReadableByteCount(size, false);
    }
}
