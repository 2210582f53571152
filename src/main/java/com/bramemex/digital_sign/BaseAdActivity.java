/*
 * Base activity that keeps the stored usage counters, resets them once a whole day has passed, and
 * loads and shows a full-screen interstitial ad. onCreate must run before loadInterstitial,
 * because it creates prefs and the shared ad request that the load uses. The held ad and the
 * request are static, so one ad serves every subclass. UILApplication.adReady tells
 * showInterstitial whether that ad has finished loading, and the ad is dropped after it is shown,
 * fails to show or is dismissed.
 */
package com.bramemex.digital_sign;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bramemex.digital_sign.helper.PermissionHelper;
import com.bramemex.digital_sign.helper.PrefManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class BaseAdActivity extends Activity {
    public PrefManager prefs;
    PermissionHelper permissions;
    /**
     * Holds at most one loaded ad for all subclasses; the load callback sets it and every show
     * attempt clears it.
     */
    private static InterstitialAd interstitialAd;
    private static AdRequest adRequest;


    /**
     * If an ad is already held, it is shown instead of loading another, and the count is not
     * raised. Otherwise a load starts only while the stored ad count is below 10.
     */
    public void loadInterstitial(String screenName, String adUnitId) {
        if (interstitialAd != null) {
            showInterstitial();
            return;
        }
        if (prefs != null) {

            if (prefs.getAddCount() < 10) {
                // Keeps showInterstitial from showing anything until onAdLoaded sets the flag back
                // to true.
                UILApplication.adReady = false;
                InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                UILApplication.adReady = true;
                                interstitialAd = ad;
                                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                        interstitialAd = null;
                                    }

                                });
                            }
                        }

                );
            }
            // Raised whether or not a load started, so once the count reaches 10, no loads happen
            // until onCreate resets the counters.
            prefs.setAddCount(prefs.getAddCount() + 1);

        }
    }

    /**
     * Shows the held ad only when it exists and is flagged ready, then drops the reference either
     * way, so the next loadInterstitial starts a new load.
     */
    public void showInterstitial() {
        if (interstitialAd != null && UILApplication.adReady) {
            interstitialAd.show(this);
            UILApplication.adReady = false;
        }
        interstitialAd = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PrefManager(this);
        permissions = new PermissionHelper(this);
        long currentTimeMilSec = Calendar.getInstance().getTimeInMillis();
        // A stored 0 means no start time was saved yet; saving now makes the first diff 0, so a
        // first launch never resets the counters.
        if (prefs.getDaysSecCount() == 0) {
            prefs.setDaysSecCount(currentTimeMilSec);
        }

        long diff = currentTimeMilSec - prefs.getDaysSecCount();
        // Whole days, e.g. a gap of 47 hours gives 1, which triggers the reset.
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        if (days > 0) {
            prefs.setDaysSecCount(currentTimeMilSec);
            prefs.setHomeScreenCount(0);
            prefs.setCaptureCount(0);
            prefs.setSignListCount(0);
            prefs.setAddCount(0);
        }
        // Built once per process and reused by every later load.
        if (adRequest == null)
            adRequest = new AdRequest.Builder().build();

    }
}
