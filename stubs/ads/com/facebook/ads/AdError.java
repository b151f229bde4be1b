// Stand-in for the ad network's SDK (com.facebook.ads), which can't run here: only the members
// that the app calls. This one: the error handed to NativeAdsManager.Listener.onAdError.
package com.facebook.ads;

/**
 * Unlike the SDK's AdError, this one carries no error code or message.
 */
public class AdError {
}
