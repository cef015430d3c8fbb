// Stand-in for Audience Network's InterstitialAd: the real SDK is an ad service and is not served
// here. Loading answers on the main looper; a shown ad is a plain dialog whose button is the click.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError("Empty placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Returns nothing, whereas the SDK's show returns a boolean telling whether the ad was shown.
     */
    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        InterstitialAdListener shown = listener;
        new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage(placementId)
                .setPositiveButton("Open", (dialog, which) -> shown.onAdClicked(this))
                .setOnDismissListener(dialog -> shown.onInterstitialDismissed(this))
                .show();
        shown.onInterstitialDisplayed(this);
        shown.onLoggingImpression(this);
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
