/*
 * Helpers shared by the tests, plus one runnable test. copyRealtor seeds the preferences file on
 * disk, start builds MainActivity from the real launcher intent, and countdown plays the started
 * screen's timer and returns its result. launch chains these from system properties, then prints
 * the activities, ad dialogs, toasts and sorted realtor preferences that result. copyRealtor only
 * writes the file, so it has to come before anything loads the "realtor" preferences; the tests'
 * setUp calls it first for that reason.
 */
package com.solraria.wallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

/**
 * Starts the app as Android would: mvn -q test -Dtest=Launch -Dnetwork=… -DadName=… -DendTime=…
 * -Dcaller=… [-Drealtor=PATH]. It plays the host's part (the launcher intent, the countdown screen
 * started for a result, the clock) and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Copies a realtor preferences file into the app's shared_prefs folder, before the first read. */
    static void copyRealtor(String path) throws Exception {
        // Android keeps SharedPreferences as XML files under the data dir's shared_prefs folder,
        // so realtor.xml there is what getSharedPreferences("realtor") loads.
        File dir = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        dir.mkdirs();
        // REPLACE_EXISTING overwrites a file left by an earlier copy instead of throwing.
        Files.copy(new File(path).toPath(), new File(dir, "realtor.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Starts MainActivity with the launcher intent and the given extras, then runs the main looper. */
    static MainActivity start(String network, String adName, long endTime, String caller) {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // so putExtra would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.putExtra("network", network);
        intent.putExtra("adName", adName);
        intent.putExtra("endTime", endTime);
        intent.putExtra("caller", caller);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets the stub SDK replies posted during onCreate run, so an ad that shows at once is up
        // before the caller asserts.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Starts the activity that MainActivity started for a result, lets the clock run its countdown
     * and hands its result back. Returns it, or null when none was started.
     */
    static TimedActivity countdown(MainActivity main) {
        ShadowActivity host = shadowOf(main);
        // Unlike peek, this removes the intent. It is null when MainActivity started nothing, as
        // when the ad showed at once.
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        TimedActivity timed = Robolectric.buildActivity(TimedActivity.class, started.intent).setup().get();
        // naughty holds the countdown length in ms, and advancing the clock by it lets
        // TimedActivity finish with its result; when missing it reads 0 and no time passes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(started.intent.getLongExtra("naughty", 0)));
        ShadowActivity shadow = shadowOf(timed);
        // receiveResult finds the request code this intent was started with and calls main's
        // onActivityResult, which passes it on to AdManager.
        host.receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        return timed;
    }

    @Test
    public void launch() throws Exception {
        copyRealtor(System.getProperty("realtor", "src/test/resources/realtor.xml"));
        MainActivity main = start(System.getProperty("network", ""), System.getProperty("adName", ""),
                Long.parseLong(System.getProperty("endTime", "0")), System.getProperty("caller", ""));
        System.out.println("activity: " + main.getLocalClassName());
        TimedActivity timed = countdown(main);
        if (timed != null) {
            System.out.println("activity: " + timed.getLocalClassName() + " \"" + timed.message + "\", "
                    + timed.durationMillis + " ms");
        }
        // Every dialog the stubs show is an AlertDialog with the ad name as its message, so the
        // cast holds.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("ad dialog: " + shadowOf((AlertDialog) dialog).getMessage());
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read from the shadow's text field by reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        SharedPreferences prefs = main.getSharedPreferences("realtor", MainActivity.MODE_PRIVATE);
        // The TreeMap sorts the keys so the printout comes out in a stable order.
        for (Map.Entry<String, ?> entry : new TreeMap<>(prefs.getAll()).entrySet()) {
            System.out.println("realtor: " + entry.getKey() + " = " + entry.getValue());
        }
    }
}
