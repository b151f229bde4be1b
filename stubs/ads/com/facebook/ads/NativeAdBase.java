// Stand-in for the ad network's SDK (com.facebook.ads), which can't run here: only the members
// that the app calls. This one: what NativeAdsManager.loadAds caches with an ad.
package com.facebook.ads;

public class NativeAdBase {
    /**
     * Only ALL is defined here, while the SDK's MediaCacheFlag also has NONE.
     */
    public enum MediaCacheFlag {
        ALL
    }
}
