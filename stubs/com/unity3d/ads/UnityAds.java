// Stand-in for Unity Ads: the real SDK is an ad service and is not served here. With no dashboard
// listing a game's placements, each placement asked about through isReady becomes ready once the
// game is up; readiness is reported on the main looper. A shown ad is a plain dialog.
package com.unity3d.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    /**
     * Only two error kinds; the SDK's enum also has NOT_INITIALIZED, INVALID_ARGUMENT,
     * INTERNAL_ERROR and others.
     */
    public enum UnityAdsError {
        INITIALIZE_FAILED, SHOW_ERROR
    }

    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();

    /**
     * The activity and testMode are ignored here, while the SDK serves test ads when testMode is
     * true.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Empty game id");
                return;
            }
            initialized = true;
            for (String placementId : asked.toArray(new String[0])) {
                makeReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        if (asked.add(placementId) && initialized) {
            new Handler(Looper.getMainLooper()).post(() -> makeReady(placementId));
        }
        return ready.contains(placementId);
    }

    private static void makeReady(String placementId) {
        if (ready.add(placementId) && listener != null) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener shown = listener;
        if (!ready.contains(placementId)) {
            if (shown != null) {
                shown.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                shown.onUnityAdsFinish(placementId, FinishState.ERROR);
            }
            return;
        }
        shown.onUnityAdsStart(placementId);
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage(placementId)
                .setPositiveButton("Watched", (dialog, which) -> shown.onUnityAdsFinish(placementId, FinishState.COMPLETED))
                .setOnCancelListener(dialog -> shown.onUnityAdsFinish(placementId, FinishState.SKIPPED))
                .show();
    }
}
