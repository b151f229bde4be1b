/*
 * Holds one folder's values as DataUtility.fetchAllFolders computes them: the last part of the
 * path, the full path, and the count and byte sum of the videos directly inside it. The
 * constructor sets every field, and the getters only read them.
 */
package master.apps.indianmaxplayer.model;

/**
 * A folder that holds videos: its name, its path, how many videos it holds directly and their
 * total size in bytes.
 */
public class Folder {
    private String name;
    private String path;
    private int totalVideos;
    private long totalSize;

    public Folder(String name, String path, int totalVideos, long totalSize) {
        this.name = name;
        this.path = path;
        this.totalVideos = totalVideos;
        this.totalSize = totalSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
