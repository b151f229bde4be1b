// Stand-in for the ad network's SDK (com.facebook.ads), which can't run here: only the members
// that the app calls. This one asks no network: loadAds answers on the main thread that the ads
// are loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    /**
     * The context, placement id and number of ads are all ignored.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored and nothing is fetched: every call reports success once, so onAdError is
     * never called, unlike the SDK's manager, which can report a failed load.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }
        });
    }
}
