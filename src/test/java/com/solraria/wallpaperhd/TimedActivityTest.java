/*
 * Checks TimedActivity on its own, started with the extras the countdown path sends. naughty sets
 * how many ms pass before it finishes with RESULT_OK and a sense-key extra. Once it is up,
 * realtor's farmington reads push-text; without extras it never finishes.
 */
package com.solraria.wallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimedActivityTest {

    @Before
    public void setUp() throws Exception {
        Launch.copyRealtor("src/test/resources/realtor.xml");
    }

    @Test
    public void finishesWithResultOkAfterItsTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimedActivity.class)
                .putExtra("naughty", 3000L).putExtra("dumped", "wait");
        TimedActivity timed = Robolectric.buildActivity(TimedActivity.class, intent).setup().get();
        assertEquals("push-text", timed.getSharedPreferences("realtor", Activity.MODE_PRIVATE).getString("farmington", null));

        // 2500 ms is short of the 3000 in naughty, so it is still running; 500 ms more reaches
        // 3000 exactly, and it finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(timed.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(timed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(timed).getResultCode());
        assertTrue(shadowOf(timed).getResultIntent().hasExtra("sense-key"));
    }

    @Test
    public void staysWithoutExtras() {
        TimedActivity timed = Robolectric.buildActivity(TimedActivity.class).setup().get();
        // With no naughty extra, even an hour passes without a finish, so the result stays
        // RESULT_CANCELED, Activity's default.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(timed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(timed).getResultCode());
    }
}
