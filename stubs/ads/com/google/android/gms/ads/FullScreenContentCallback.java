// Stand-in for Google's Mobile Ads SDK, which no registry here serves: not the real SDK.
package com.google.android.gms.ads;

/** Hears what becomes of a full screen ad; each event does nothing unless overridden. */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
