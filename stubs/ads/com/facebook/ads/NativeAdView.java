// Stand-in for the ad network's SDK (com.facebook.ads), which can't run here: only the members
// that the app calls. This one: the heights of a native ad view, in dp.
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        /**
         * Only HEIGHT_300 is defined here, while the SDK's Type also offers other heights.
         */
        HEIGHT_300(300);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}
