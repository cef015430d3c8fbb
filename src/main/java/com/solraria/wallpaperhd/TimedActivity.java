/*
 * Full-screen wait screen that AdManager starts for a result before showing an ad. It shows the
 * "dumped" text centered in white, runs a single-step timer for the "naughty" duration, then
 * finishes with RESULT_OK so AdManager.onActivityResult shows the ad. Leaving early, for example
 * with back, ends with the default RESULT_CANCELED and no ad. onCreate also copies the "push"
 * preference into "farmington".
 */
package com.solraria.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TimedActivity extends Activity {

    /**
     * 0 when the intent has no extras; Bundle.getLong also gives 0 for a missing key.
     */
    long durationMillis;
    String message;
    Bundle extras;
    SharedPreferences prefs;
    /**
     * Read from the "sense" preference; it names the extra, with an empty value, that the OK
     * result carries.
     */
    String resultKey;
    CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            durationMillis = 0;
            message = "";
        } else {
            durationMillis = extras.getLong("naughty");
            message = extras.getString("dumped");
        }

        prefs = getSharedPreferences("realtor", MODE_PRIVATE);
        resultKey = prefs.getString("sense", "");
        prefs.edit().putString("farmington", prefs.getString("push", "")).apply();

        // Must come before setContentView, otherwise Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView text = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(text, lp);
        
        setContentView(layout);

        // Create a CountDownTimer; onDestroy cancels it.
        // With a zero or negative duration no result is set, so the caller gets RESULT_CANCELED
        // and no ad is shown.
        if (durationMillis > 0) {
            // With the tick interval equal to the whole duration, onTick has nothing useful to do
            // and only onFinish matters.
            countDownTimer = new CountDownTimer(durationMillis, durationMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // This method is called when the countdown is finished
                    // Close the activity programmatically
                    Intent returnIntent = new Intent();
                    // The returned value is an empty string; only the key varies.
                    returnIntent.putExtra(resultKey, "");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            };
            // Start the countdown
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer stays null when the duration was not positive. Cancelling stops onFinish
        // from setting a result and finishing an activity that is already destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
