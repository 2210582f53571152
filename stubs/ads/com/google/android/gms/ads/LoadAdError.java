// Stand-in for Google's Mobile Ads SDK, which no registry here serves: not the real SDK.
package com.google.android.gms.ads;

/** An ad that could not be loaded. */
public class LoadAdError extends AdError {
}
