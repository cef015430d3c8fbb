// Stand-in for Google Mobile Ads' InterstitialAd: the real SDK is an ad service and is not served
// here. Loading answers on the main looper; a shown ad is a plain dialog whose button is the click.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored, and no network call is made as in the SDK; the outcome depends only
     * on whether the unit id is empty.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                // 1 is the SDK's "invalid request".
                listener.onAdFailedToLoad(1);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage(adUnitId)
                .setPositiveButton("Open", (dialog, which) -> listener.onAdLeftApplication())
                .setOnDismissListener(dialog -> listener.onAdClosed())
                .show();
        listener.onAdOpened();
    }
}
