/*
 * Robolectric tests of the daily counters and the held interstitial ad in BaseAdActivity, reached
 * by creating ShowSignListActivity and calling loadInterstitial and showInterstitial on it.
 * PrefManager is built on the same application, so the tests can set a day start and counters
 * before onCreate runs and read them afterwards. UILApplication.adReady is static, so it survives
 * from one test to the next, and screen() clears it before each creation. In the ads classes used
 * here, a load answers at once: an empty unit id fails, and any other id gives an ad.
 */
package com.bramemex.digital_sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bramemex.digital_sign.helper.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseAdActivityTest {
    /**
     * An hour in milliseconds, used to put the stored day start 25 or 23 hours back, on either
     * side of a whole day.
     */
    private static final long HOUR = 3_600_000L;
    private Application app;
    private PrefManager prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefManager(app);
    }

    /** The list screen, whose onCreate loads the ad that it then holds. */
    private BaseAdActivity screen() {
        ActivityController<ShowSignListActivity> controller =
                Robolectric.buildActivity(ShowSignListActivity.class);
        // the held ad is shared by all screens: one that an earlier test left is cleared
        controller.get().showInterstitial();
        // setup() runs onCreate, which counts this visit and one ad load before the screen is
        // returned.
        return controller.setup().get();
    }

    @Test
    public void firstRunStoresTheDayStart() {
        long before = System.currentTimeMillis();
        screen();

        // The stored day start is no earlier than the time taken before creation, so a first run
        // stores the current time.
        assertTrue(prefs.getDaysSecCount() >= before);
    }

    @Test
    public void aWholeDayLaterTheCountersAreReset() {
        // Read straight from the default preferences, because the home screen count is checked by
        // its stored key.
        SharedPreferences raw = PreferenceManager.getDefaultSharedPreferences(app);
        long dayStart = System.currentTimeMillis() - 25 * HOUR;
        prefs.setDaysSecCount(dayStart);
        prefs.setHomeScreenCount(4);
        prefs.setCaptureCount(5);
        prefs.setSignListCount(6);
        prefs.setAddCount(10);
        screen();

        assertTrue(prefs.getDaysSecCount() > dayStart);
        // The -1 fallback makes a missing key fail the test instead of reading as 0.
        assertEquals(0, raw.getInt("TotalHomeScrenCount", -1));
        assertEquals(0, prefs.getCaptureCount());
        // The sign list count and the add count end at 1, not 0, because after the reset this same
        // creation counts its visit and its own ad load.
        assertEquals(1, prefs.getSignListCount());
        assertEquals(1, prefs.getAddCount());
    }

    @Test
    public void lessThanADayLaterTheCountersStay() {
        long dayStart = System.currentTimeMillis() - 23 * HOUR;
        prefs.setDaysSecCount(dayStart);
        prefs.setCaptureCount(5);
        prefs.setAddCount(10);
        screen();

        assertEquals(dayStart, prefs.getDaysSecCount());
        assertEquals(5, prefs.getCaptureCount());
        // With no reset, the creation's load still counts on top of the stored value, so 10
        // becomes 11.
        assertEquals(11, prefs.getAddCount());
    }

    @Test
    public void aHeldAdIsShownByTheNextCallInsteadOfANewLoad() {
        BaseAdActivity screen = screen();
        assertTrue(UILApplication.adReady);
        assertEquals(1, prefs.getAddCount());

        // While an ad is held, the call shows it (adReady goes false) and does not count a load;
        // the next call loads and counts again (1 becomes 2).
        screen.loadInterstitial("Test", "unit");
        assertFalse(UILApplication.adReady);
        assertEquals(1, prefs.getAddCount());

        screen.loadInterstitial("Test", "unit");
        assertTrue(UILApplication.adReady);
        assertEquals(2, prefs.getAddCount());
    }

    @Test
    public void atMostTenLoadsADayWithEveryCallCounted() {
        BaseAdActivity screen = screen();
        screen.showInterstitial();
        // The next call counts as the tenth load of the day.
        prefs.setAddCount(9);

        screen.loadInterstitial("Test", "unit");
        assertTrue(UILApplication.adReady);
        screen.showInterstitial();

        // This call takes the count from 10 to 11 and loads no ad: a call past the tenth is still
        // counted.
        screen.loadInterstitial("Test", "unit");
        assertFalse(UILApplication.adReady);
        assertEquals(11, prefs.getAddCount());
    }

    @Test
    public void aFailedLoadHoldsNothing() {
        BaseAdActivity screen = screen();
        screen.showInterstitial();

        // An empty unit id fails to load, so nothing is held.
        screen.loadInterstitial("Test", "");
        assertFalse(UILApplication.adReady);

        screen.loadInterstitial("Test", "unit");
        // 3 is the creation's load, the failed call and this call, so a failed load is counted
        // too.
        assertEquals(3, prefs.getAddCount());
        assertTrue(UILApplication.adReady);
    }
}
