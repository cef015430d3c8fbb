/*
 * Hands each lifecycle step to AdManager: init on create, then the network and the load from the
 * launch extras, then the countdown result on return, and teardown on destroy.
 */
package com.solraria.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher and AdManager's host activity. Launched with the "network", "adName", "endTime" and
 * "caller" extras, it loads and shows an interstitial; the countdown's result is forwarded to
 * AdManager.onActivityResult.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdManager.init(this);
        Bundle extras = getIntent().getExtras();
        // With no extras, as when the activity is built plainly, only init runs and nothing loads.
        // A missing endTime reads as 0 from getLong.
        if (extras != null) {
            AdManager.setNetwork(extras.getString("network"));
            AdManager.loadInterstitial(extras.getString("adName"), this, extras.getLong("endTime"), extras.getString("caller"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.destroyAds(this);
    }
}
