/*
 * Wraps the app's default shared preferences, holding a saved start time and per-period counters
 * used to limit ads. Each getter returns 0 when its key was never written. Each setter writes one
 * key with a synchronous commit on the calling thread.
 */
package com.bramemex.digital_sign.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {
    private final SharedPreferences preferences;
    private String daysSecCountKey = "DaysSecCount";
    private String homeScreenCountKey = "TotalHomeScrenCount";
    private String captureCountKey = "TotalCaptureCount";
    private String signListCountKey = "TotalSignListCount";
    private String addCountKey = "TotalAddCount";

    public PrefManager(Context context) {
        preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
    }

    /**
     * Milliseconds from Calendar; 0 means nothing was stored yet, which BaseAdActivity treats as
     * the first run.
     */
    public long getDaysSecCount() {
        return preferences.getLong(daysSecCountKey, 0);
    }

    public int getAddCount() {
        return preferences.getInt(addCountKey, 0);
    }

    public int getCaptureCount() {
        return preferences.getInt(captureCountKey, 0);
    }

    public int getSignListCount() {
        return preferences.getInt(signListCountKey, 0);
    }

    public void setDaysSecCount(long count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(daysSecCountKey, count);
        editor.commit();
    }

    public void setAddCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(addCountKey, count);
        editor.commit();
    }

    public void setCaptureCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(captureCountKey, count);
        editor.commit();
    }

    public void setHomeScreenCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(homeScreenCountKey, count);
        editor.commit();
    }

    public void setSignListCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(signListCountKey, count);
        editor.commit();
    }
}
