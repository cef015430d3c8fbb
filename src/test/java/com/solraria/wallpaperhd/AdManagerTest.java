/*
 * Drives AdManager through MainActivity under Robolectric. The stub ad SDKs answer loads on the
 * main looper, so tests idle the looper before they check readiness or dialogs. An ad counts as
 * shown when the latest alert dialog is still showing. Its message, the unit id or placement,
 * tells which ad it was, and its positive button stands for the click. The asserts read the
 * per-caller counters from getNudesCount and getPictorialCount, plus values left in the realtor
 * preferences that setUp seeds for every test.
 */
package com.solraria.wallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** AdManager as MainActivity joins it, with the tests' realtor preferences (src/test/resources/realtor.xml). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void setUp() throws Exception {
        Launch.copyRealtor("src/test/resources/realtor.xml");
    }

    /**
     * Gives null when no dialog was ever shown or when the latest one has been dismissed, so a
     * later null means the ad is gone.
     */
    private static String shownAd() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Presses the button that the stubs wire to their click or "watched" callback. It then idles
     * the looper so anything posted in response runs before the asserts.
     */
    private static void clickAd() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The network is set here because, with no extras, MainActivity never calls setNetwork.
     */
    private static MainActivity startWithoutExtras(String network) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdManager.setNetwork(network);
        return main;
    }

    @Test
    public void adMobLoadShowsAfterCountdown() {
        MainActivity main = Launch.start("AdMob", "unit-1", 2000, "home");
        assertNull(shownAd());
        // peek leaves the started intent in place so Launch.countdown can still take it; 4242 is
        // the request code the countdown is started with.
        assertEquals(4242, shadowOf(main).peekNextStartedActivityForResult().requestCode);

        // Once the countdown's RESULT_OK comes back, the dialog appears and the nudes counter
        // rises both for the caller and for "all".
        TimedActivity timed = Launch.countdown(main);
        assertEquals("dumped-text", timed.message);
        assertEquals(Activity.RESULT_OK, shadowOf(timed).getResultCode());
        assertEquals("unit-1", shownAd());
        assertEquals(1, AdManager.getNudesCount(main, "home"));
        assertEquals(1, AdManager.getNudesCount(main, "all"));
        // farmington reads push-text while the countdown screen is up (see TimedActivityTest) and
        // terminal-text after its result returns.
        assertEquals("terminal-text", main.getSharedPreferences("realtor", Activity.MODE_PRIVATE).getString("farmington", null));
    }

    @Test
    public void fbLoadShowsAtOnceAndClickRaisesClickCounters() {
        // With endTime 0 the ad shows at once with no countdown, and pictorials count only on the
        // click.
        MainActivity main = Launch.start("fb", "unit-fb", 0, "home");
        assertEquals("unit-fb", shownAd());
        assertEquals(0, AdManager.getPictorialCount(main, "home"));

        clickAd();
        assertEquals(1, AdManager.getPictorialCount(main, "home"));
        assertEquals(1, AdManager.getPictorialCount(main, "all"));
        // The dialog's button dismisses it, so after the click nothing is showing.
        assertNull(shownAd());
    }

    @Test
    public void unityLoadShowsWhenReadyAndCountsWatchedPlay() {
        // The name game#intro shows as "intro", so only the part after # reaches the dialog as the
        // placement.
        MainActivity main = Launch.start("unity", "game#intro", 0, "home");
        assertEquals("intro", shownAd());

        clickAd();
        assertEquals(1, AdManager.getPictorialCount(main, "home"));

        // Ready from the first call, the placement shows at once.
        Launch.start("unity", "game#intro", 0, "home");
        assertEquals("intro", shownAd());
    }

    @Test
    public void preloadedAdShowsAfterCountdown() {
        MainActivity main = startWithoutExtras("admob");
        AdManager.loadAdWithPlacement("unit-2", main, "gallery");
        // The stub answers the load only on the main looper, so the ad is not ready until the
        // looper idles.
        assertFalse(AdManager.isAdReady(main));
        shadowOf(getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(main));
        assertNull(shownAd());

        // A 1000 ms show counts a nude at once but shows nothing until the countdown returns;
        // after that the ad is spent and no longer ready.
        AdManager.showAd(main, 1000, "gallery");
        assertEquals(1, AdManager.getNudesCount(main, "gallery"));
        assertNull(shownAd());
        Launch.countdown(main);
        assertEquals("unit-2", shownAd());
        assertFalse(AdManager.isAdReady(main));
    }

    @Test
    public void showAdFromAnotherActivityShowsNothing() {
        MainActivity main = startWithoutExtras("admob");
        AdManager.loadAdWithPlacement("unit-3", main, "gallery");
        shadowOf(getMainLooper()).idle();
        TimedActivity other = Robolectric.buildActivity(TimedActivity.class).setup().get();

        // Given an activity other than the one that loaded, nothing starts and nothing shows. A
        // belonged-text toast appears instead, and main's count stays 0.
        assertFalse(AdManager.isAdReady(other));
        AdManager.showAd(other, 1000, "gallery");
        assertNull(shadowOf(other).getNextStartedActivityForResult());
        assertNull(shownAd());
        assertEquals("belonged-text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getNudesCount(main, "gallery"));
    }

    @Test
    public void preloadedUnityPlaysCountUnderTheirPlacement() {
        MainActivity main = startWithoutExtras("unity");
        // The play counts under the placement passed to loadAdWithPlacement and showAd, here
        // gallery.
        AdManager.loadAdWithPlacement("game#video", main, "gallery");
        shadowOf(getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(main));
        AdManager.showAd(main, 0, "gallery");
        assertEquals("video", shownAd());
        clickAd();
        assertEquals(1, AdManager.getPictorialCount(main, "gallery"));

        // Shown before it is ready, the play ends in ERROR and counts too.
        AdManager.loadAdWithPlacement("game#later", main, "early");
        // The looper is not idled between load and show, so the stub has not yet made "later"
        // ready. It answers with an ERROR finish instead of a dialog.
        AdManager.showAd(main, 0, "early");
        assertNull(shownAd());
        assertEquals(1, AdManager.getPictorialCount(main, "early"));
    }

    @Test
    public void destroyingMainActivityDropsPreloadedAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AdManager.setNetwork("fb");
        AdManager.loadAdWithPlacement("unit-fb2", main, "gallery");
        shadowOf(getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(main));

        // destroy runs MainActivity.onDestroy, which calls AdManager.destroyAds, and the preloaded
        // ad stops being ready.
        controller.destroy();
        assertFalse(AdManager.isAdReady(main));
    }

    @Test
    public void failedLoadsAndMalformedNamesToast() {
        // An empty unit id makes the AdMob stub report failure code 1, and a toast follows instead
        // of a dialog.
        Launch.start("admob", "", 0, "home");
        assertEquals("1-mohan", ShadowToast.getTextOfLatestToast());
        assertNull(shownAd());

        // A unity name without # gives the restored-text toast and no dialog.
        Launch.start("unity", "no-placement", 0, "home");
        assertEquals("restored-text", ShadowToast.getTextOfLatestToast());
        assertNull(shownAd());

        // ShadowToast.reset clears the earlier toasts so the assert below sees only the one that
        // isAdReady raises.
        MainActivity main = Launch.start("other", "unit-4", 0, "home");
        ShadowToast.reset();
        // As in a new process, where no showAd has run yet.
        ReflectionHelpers.setStaticField(AdManager.class, "appContext", null);
        assertFalse(AdManager.isAdReady(main));
        assertEquals("restored-text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void canShowFollowsStartFrequencyAndMaxCount() {
        MainActivity main = startWithoutExtras("admob");
        // With these arguments, calls one to six give false, false, false, true, false, true, and
        // each call adds one to lifestyleapp.
        boolean[] expected = {false, false, false, true, false, true};
        for (boolean shows : expected) {
            assertEquals(shows, AdManager.canShow(main, "app", 3L, 2L, 1L));
        }
        assertEquals(6, main.getSharedPreferences("realtor", Activity.MODE_PRIVATE).getLong("lifestyleapp", 0));

        // Launch 7 is off the frequency; launch 8 is on it, and only the max count stops it.
        main.getSharedPreferences("realtor", Activity.MODE_PRIVATE).edit().putLong("econpapersapp", 1).apply();
        assertFalse(AdManager.canShow(main, "app", 3L, 2L, 1L));
        assertFalse(AdManager.canShow(main, "app", 3L, 2L, 1L));
    }
}
