package master.apps.indianmaxplayer.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import master.apps.indianmaxplayer.R;
import master.apps.indianmaxplayer.model.Video;
import master.apps.indianmaxplayer.util.ThumbUtil;

/**
 * Mixes video rows with native ad rows. An ad row follows every AD_INTERVAL videos, so an adapter
 * position and an index into videos differ once past the first ad.
 */
public class Video_Adapter extends RecyclerView.Adapter<Video_Adapter.VideoViewHolder> {
    public static final int Banner = 1;  //view type of native ad rows
    public static final int AD_INTERVAL = 5;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private List<Video> videos;
    private Context context;
    private NativeAdScrollView nativeAdScrollView;

    public Video_Adapter(Context context, List<Video> objects) {
        this.context = context;
        this.videos = objects;
    }


    /**
     * Adds the ad rows that stand before the last video, but only when there are more than
     * AD_INTERVAL. An ad sits at every multiple of AD_INTERVAL, so the first block holds
     * AD_INTERVAL videos and each later one AD_INTERVAL - 1. Example: 12 videos give
     * (12 - 2) / 4 = 2 ads and 14 rows, with ads at 5 and 10; 14 videos give 3 ads and 17 rows.
     * Exactly 5 videos give no ad.
     */
    @Override
    public int getItemCount() {
        int additionItem = 0;
        if (videos.size() > 0 && videos.size() > AD_INTERVAL)
            additionItem = (videos.size() - 2) / (AD_INTERVAL - 1);
        return videos.size() + additionItem;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is never an ad. Every later multiple of AD_INTERVAL is an ad.
        return position>0 && (position % AD_INTERVAL == 0) ? Banner : 0;
    }

    /**
     * Subtracts the ad rows before a position to get its index in videos. Example: 6 − 6/5 = 5,
     * and 13 − 13/5 = 11. Only meaningful for video rows.
     */
    public int getRealPosition(int position) {
        return position - (position/AD_INTERVAL);
    }

    /**
     * The row of an index into videos, after the ad rows before it: the reverse of
     * getRealPosition. Example: 5 gives 6.
     */
    private int getRowPosition(int index) {
        return index + (index - 1) / (AD_INTERVAL - 1);
    }


    @Override
    public void onBindViewHolder(final VideoViewHolder videoViewHolder, final int i) {

        if (getItemViewType(i) == 0) {  // video view

            Video p = videos.get(getRealPosition(i));   //get position
            videoViewHolder.tvTitle.setText(p.getTitle());
            videoViewHolder.tvDuration.setText(p.getDuration());


            // Sizes are bytes, scaled by 1024 per unit. Example: 1,572,864 bytes is at least 1024²
            // and below 1024³, so it shows "1.50 Mb". At 1024⁴ bytes or more the label is hidden.
            long size = p.getSize();
            float sizeKb = 1024;
            float sizeMo = sizeKb * sizeKb;
            float sizeGo = sizeMo * sizeKb;
            float sizeTerra = sizeGo * sizeKb;
            DecimalFormat df = new DecimalFormat("0.00");

            if (size < sizeMo)
                videoViewHolder.tvResolution.setText(df.format(size / sizeKb) + " Kb");

            else if (size < sizeGo)
                videoViewHolder.tvResolution.setText(df.format(size / sizeMo) + " Mb");

            else if (size < sizeTerra)
                videoViewHolder.tvResolution.setText(df.format(size / sizeGo) + " Gb");

            else {
                videoViewHolder.tvResolution.setVisibility(View.GONE);
            }
            Uri uri = ThumbUtil.getVideoContentUri(context, new File(p.getData()));

            VideoAndView videoAndView = new VideoAndView();
            videoAndView.uri = uri;
            videoAndView.imageView = videoViewHolder.ivVideoThumbnail;

            // A recycled holder may still have a task running for its previous video. Cancelling
            // it makes that task's onPostExecute skip, so a stale thumbnail never lands in the
            // reused ImageView.
            if (videoViewHolder.asyncLoadThumbs == null) {
                videoViewHolder.asyncLoadThumbs = new AsyncLoadThumbs();
            } else {
                videoViewHolder.asyncLoadThumbs.cancel(true);
                videoViewHolder.asyncLoadThumbs = new AsyncLoadThumbs();
            }
            videoViewHolder.asyncLoadThumbs.execute(videoAndView);

            // Here selection is looked up by index into videos, not by adapter position.
            if (selectedItems.get(getRealPosition(i), false)) {
                videoViewHolder.setItemActivated();
            } else {
                videoViewHolder.setItemDeactivated();
            }

            // Shows the default image at once. The thumbnail task replaces it when it finishes.
            Picasso.with(context).load(R.drawable.default_video).into(videoViewHolder.ivVideoThumbnail);
        } else { //banner view


            // Each bind of an ad row builds a new manager that requests one ad, using the
            // placement id from the native_fb string. Its listener shows that manager's ad.
            final NativeAdsManager manager = new NativeAdsManager(context, context.getResources().getString(R.string.native_fb), 1);

            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {

                    nativeAdScrollView = new NativeAdScrollView(context, manager, NativeAdView.Type.HEIGHT_300);
                    // The ad view is added only after an ad loads, in place of the ad of an earlier
                    // bind, so the row holds one ad. On error the container is left unchanged.
                    videoViewHolder.linearLayoutAdBanner.removeAllViews();
                    videoViewHolder.linearLayoutAdBanner.addView(nativeAdScrollView);

                }

                @Override
                public void onAdError(AdError adError) {
                }
            });

            manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        }


    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView;
        if (i == Banner) {
            itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.banner_adview, viewGroup, false);   //native ad layout

        } else {
            itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.item_video, viewGroup, false); //video view layout_id
        }
        return new VideoViewHolder(itemView, i);
    }

    /**
     * position is an index into videos. When the list then needs one ad row less, the last row
     * goes too.
     */
    public void removeItem(int position) {
        int itemCount = getItemCount();
        videos.remove(position);
        notifyItemRemoved(getRowPosition(position));
        if (getItemCount() < itemCount - 1)
            notifyItemRemoved(getItemCount());
    }

    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        // pos is an index into videos, so the row to redraw is found from it.
        notifyItemChanged(getRowPosition(pos));
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout cvItem, linearLayoutAdBanner;
        LinearLayout rlytVideoItemLayout;
        TextView tvTitle, tvDuration, tvResolution;
        ImageView ivVideoThumbnail;
        AsyncLoadThumbs asyncLoadThumbs;

        /**
         * Only the views for the given type are looked up and the rest stay null, so the text and
         * selection setters apply to video rows only.
         */
        VideoViewHolder(View v, int i) {
            super(v);
            if (i == Banner) {
                linearLayoutAdBanner = itemView.findViewById(R.id.linearLayoutAdBanner);    //container of the native ad
            } else {
                cvItem = v.findViewById(R.id.video_item);  //layout id of video items
                rlytVideoItemLayout = v.findViewById(R.id.video_item_layout);
                tvTitle = v.findViewById(R.id.tv_title);
                tvDuration = v.findViewById(R.id.tv_duration);
                tvResolution = v.findViewById(R.id.tv_resolution);
                ivVideoThumbnail = v.findViewById(R.id.iv_video_thumb);
            }
        }

        void setItemActivated() {
            rlytVideoItemLayout.setBackgroundResource(R.drawable.selected_item);
        }

        void setItemDeactivated() {
            rlytVideoItemLayout.setBackgroundResource(R.color.colorWhite);
        }

    }

    class VideoAndView {
        Uri uri;
        ImageView imageView;
        String thumbnail;
    }

    /**
     * Resolves the thumbnail path off the main thread, then hands it to Picasso on the main
     * thread.
     */
    private class AsyncLoadThumbs extends AsyncTask<VideoAndView, Void, VideoAndView> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected final VideoAndView doInBackground(VideoAndView... args) {
            VideoAndView container = args[0];
            container.thumbnail = ThumbUtil.getThumbnailPathForLocalFile(context, container.uri);

            return container;
        }

        @Override
        protected void onPostExecute(VideoAndView result) {
            if (!isCancelled()) {
                Uri uri = null;
                try {
                    // A null path throws here. uri then stays null and Picasso shows only the
                    // placeholder.
                    uri = Uri.fromFile(new File(result.thumbnail));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Picasso.with(context)
                        .load(uri)
                        .placeholder(R.drawable.default_video)
                        .into(result.imageView);
            }
        }
    }

}
