// Stand-in for the ad network's SDK (com.facebook.ads), which can't run here: only the members
// that the app calls. This one shows a single placeholder ad: a solid block of the type's height
// with the word "Ad" on it.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdScrollView extends LinearLayout {

    /**
     * The manager is ignored and nothing scrolls: unlike the SDK's view, which shows the manager's
     * loaded ads, this always draws one fixed block.
     */
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        int height = (int) (type.getHeight() * context.getResources().getDisplayMetrics().density);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
