/*
 * Loads and shows full-screen interstitial ads through Google Mobile Ads, Facebook Audience
 * Network or Unity Ads. The SDK is picked by comparing the lowercased string from setNetwork with
 * three network names that init reads from the "realtor" preferences. All state lives in static
 * fields, so init and setNetwork must run before any load, show or ready check. loadInterstitial
 * shows its ad as soon as it loads, through showAfterLoad. loadAdWithPlacement only preloads into
 * the "Alt" fields, which isAdReady and showAd use later. A show can first pass through
 * TimedActivity, whose OK result returns through onActivityResult to showLoadedAd, while daily
 * counters of shows and clicks are kept in the same preferences.
 */
package com.solraria.wallpaperhd;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Ad created by loadInterstitial; showLoadedAd uses it only while afterLoad is true.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Facebook counterpart of adMobInterstitial, also created by loadInterstitial.
     */
    private static InterstitialAd fbInterstitial;
    /**
     * Activity passed to the last showAd call; it starts TimedActivity for result, so it receives
     * the countdown result.
     */
    private static Activity launcher;
    /**
     * Activity of the most recent load call. isAdReady and showAd compare its class name with the
     * caller's, and Unity shows are attached to it.
     */
    private static Activity hostActivity;
    /**
     * Application context taken in showAd, used for toasts in showAd and showLoadedAd; it stays
     * null until showAd has run once.
     */
    private static Context appContext;
    /**
     * Always the same object as hostActivity; load callbacks and showAfterLoad use it for toasts
     * and intents.
     */
    private static Context context;
    /**
     * Reassigned by nearly every public method, so callbacks that fire later read and write
     * through whichever instance was fetched last.
     */
    private static SharedPreferences prefs;
    /**
     * Counts load calls; init sets it to zero only on its first run, and isAdReady reports false
     * while it is zero.
     */
    private static int loadCount;
    /**
     * Lowercased in setNetwork, but the three names it is compared with are used exactly as
     * stored.
     */
    private static String network;
    /**
     * Empty string used as the default for preference reads and as the replacement for dashes in
     * counter keys.
     */
    private static String empty;
    /**
     * Parsed once in init; both countdown launches use it, and onActivityResult only reacts to
     * this code.
     */
    private static int requestCode;
    /**
     * Appended to logged error codes and messages.
     */
    private static String errorSuffix;
    /**
     * Chooses which ad pair showLoadedAd shows: true after showAfterLoad (the loadInterstitial
     * objects), false after showAd (the Alt objects).
     */
    private static boolean afterLoad;
    /**
     * Set only by init; the counter-key methods call replace with it, and a null target there
     * throws NullPointerException.
     */
    private static String dash;
    private static String resolvedDefault;
    /**
     * Besides naming a network, its null value is what init uses to tell that it has not run yet.
     */
    private static String fbNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    /**
     * Unity ids split from the adName of loadInterstitial; isAdReady clears them back to empty.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Unity ids split from the adName of loadAdWithPlacement; isAdReady and showLoadedAd read the
     * placement.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacementAlt = "";
    /**
     * Preloaded by loadAdWithPlacement and checked by isAdReady; showLoadedAd shows it when
     * afterLoad is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialAlt;
    private static InterstitialAd fbInterstitialAlt;
    /**
     * Caller name from loadAdWithPlacement; the click and finish callbacks of that path use it as
     * the placement part of their counter keys.
     */
    public static String placement;
    public static String trackNameOut;
    private static AdRequest adRequest;
    public static String lastPlacement;
    /**
     * Caller name from loadInterstitial, used in that path's counter keys. Because it is static, a
     * later load changes the key an earlier ad's click is counted under.
     */
    public static String adPlacement;

    /**
     * A null argument throws NullPointerException. Example: "AdMob" is stored as "admob" and
     * matches only a stored name that is exactly "admob".
     */
    public static void setNetwork(String network) {
        AdManager.network = network.toLowerCase();
    }

    /**
     * The body runs only while fbNetwork is null, so only the first call per process reads the
     * settings. A missing "ravens" entry gives "", not null, so it still counts as done. Later
     * calls with another activity change nothing.
     */
    public static void init(Activity callerActivity) {
        if (fbNetwork == null) {
            prefs = callerActivity.getSharedPreferences("realtor", MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("mohan", empty);
            resolvedDefault = prefs.getString("largely", empty);
            fbNetwork = prefs.getString("ravens", empty);
            adMobNetwork = prefs.getString("angie", empty);
            unityNetwork = prefs.getString("feof", empty);
            // Falls back to the "largely" value when "resolved" is absent. If neither is integer
            // text, NumberFormatException propagates to the caller.
            requestCode = Integer.parseInt(prefs.getString("resolved", resolvedDefault));
            dash = "-";
        }
    }

    /**
     * Returns today's show count for adName, as written by showAd and showAfterLoad, or 0 when
     * none is stored. java.sql.Date prints yyyy-mm-dd, so the key is "nudes", then yyyymmdd, then
     * adName. init must have set dash first.
     */
    public static long getNudesCount(Activity activity, String adName) {
        String countName = "nudes" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adName;
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        return prefs.getLong(countName, 0);
    }

    /**
     * Returns today's click or finish count for adName, as written by the ad callbacks. The key is
     * built the same way as in getNudesCount, with the "pictorial" prefix.
     */
    public static long getPictorialCount(Activity activity, String adName) {
        String countName = "pictorial" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adName;
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        return prefs.getLong(countName, 0);
    }

    /**
     * Every call increments and stores the per-app call counter before deciding, so asking counts
     * as a visit. Null arguments throw when unboxed, and a showFrequency of 0 throws
     * ArithmeticException on the modulo.
     */
    public static Boolean canShow(Activity activity, String appName, Long showStartCount, Long showFrequency, Long showMaxCount) {
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        String countName = "lifestyle" + appName;
        String countAdName = "econpapers" + appName;
        Long localCount = prefs.getLong(countName, 0) + 1;
        ed.putLong(countName, localCount);
        ed.apply();
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        Long count = prefs.getLong(countAdName, 0);
        // Example with showStartCount 2 and showFrequency 3: call 3 gives 0 % 3 = 0 and is
        // allowed, calls 4 and 5 are not, and call 6 gives 3 % 3 = 0 and is allowed again.
        Long checkLocalCount = localCount - showStartCount - 1;
        Long checkFrequency = checkLocalCount % showFrequency;
        // All three must hold: past the starting count, on the frequency step, and the stored
        // "econpapers" count for the app still below showMaxCount.
        if (localCount > showStartCount && checkFrequency == 0 && count < showMaxCount) {
            return true;
        }
        return false;
    }

    /**
     * Records the host activity and caller, bumps loadCount and starts a fresh load on the
     * selected network; the ad is displayed as soon as it is available. endTime becomes the
     * countdown length passed to showAfterLoad. Any exception is caught, printed, and shown as a
     * toast only when the "prediction" flag is true.
     */
    public static void loadInterstitial(String adName, Activity activity, Long endTime, String caller) {
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        try {
            hostActivity = activity;
            context = hostActivity;
            adPlacement = caller;
            lastPlacement = caller;
            loadCount++;
            // An unmatched network falls through all three branches and does nothing, except in
            // the Unity branch's own else.
            if (network.equals(adMobNetwork)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adName);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    // Prints the error code plus suffix. As in every error path here, a toast
                    // appears only when the "prediction" preference is true.
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("prediction", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Counts a click-through by incrementing two of today's counters: one keyed by
                    // adPlacement and one keyed by the name stored under "sheridan". Both go into
                    // one editor, so a single apply writes them together.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor ed = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String countName = "pictorial" + today.replace(dash, empty) + adPlacement;
                        Long count = prefs.getLong(countName, 0);
                        count++;
                        ed.putLong(countName, count);
                        countName = "pictorial" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
                        count = prefs.getLong(countName, 0);
                        count++;
                        ed.putLong(countName, count);
                        ed.apply();
                        prefs = hostActivity.getSharedPreferences("realtor", MODE_PRIVATE);
                    }

                    public void onAdClosed() {
                    }

                    // Hands off to showAfterLoad with the endTime and caller captured from this
                    // call, which counts the show and then runs the countdown or shows at once.
                    public void onAdLoaded() {
                        if (adMobInterstitial != null) {
                            showAfterLoad(hostActivity, endTime, caller);
                        }
                    }

                    public void onAdOpened() {
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else {
                if (network.equals(fbNetwork)) {
                    // adName is used as the Facebook placement id.
                    fbInterstitial = new InterstitialAd(activity, adName);
                    fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            System.out.println(adError.getErrorMessage());

                            if (prefs.getBoolean("prediction", false)) {
                                Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Unlike the AdMob branch, this skips showAfterLoad, so no show
                            // counter is bumped, endTime is not used and afterLoad keeps its old
                            // value.
                            if (fbInterstitial != null) {
                                fbInterstitial.show();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Same two-counter click count as the AdMob onAdLeftApplication, keyed
                            // by adPlacement and the "sheridan" name.
                            SharedPreferences.Editor ed = prefs.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            String countName = "pictorial" + today.replace(dash, empty) + adPlacement;
                            Long count = prefs.getLong(countName, 0);
                            count++;
                            ed.putLong(countName, count);
                            countName = "pictorial" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
                            count = prefs.getLong(countName, 0);
                            count++;
                            ed.putLong(countName, count);
                            ed.apply();
                            prefs = hostActivity.getSharedPreferences("realtor", MODE_PRIVATE);
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });

                    fbInterstitial.loadAd();
                } else {
                    if (network.equals(unityNetwork)) {
                        // adName must be "gameId#placementId". Example: "123#video" gives gameId
                        // "123" and placement "video". "a#b#c" splits into 3 parts and "123#" into
                        // 1, because trailing empty parts are dropped, so both are rejected and
                        // the ids stay empty.
                        String[] parts = adName.split("#");
                        unityGameId = "";
                        unityPlacement = "";
                        if (parts.length == 2) {
                            unityGameId = parts[0];
                            unityPlacement = parts[1];
                            // If the placement is already ready, it is shown at once through the
                            // listener registered before.
                            if (UnityAds.isReady(unityPlacement)) {
                                UnityAds.show(hostActivity, unityPlacement);
                            } else {
                                // The last argument is Unity's test-mode flag and takes the
                                // "prediction" preference.
                                UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String placementId) {
                                        // Compares with the placement of this call, captured
                                        // through parts, so readiness reports for other placements
                                        // are ignored.
                                        if (placementId.equals(parts[1])) {
                                            UnityAds.show(hostActivity, parts[1]);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String placementId) {
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                        System.out.println(message);

                                        if (prefs.getBoolean("prediction", false)) {
                                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                        // COMPLETED and ERROR results both bump the two daily
                                        // counters; a SKIPPED result records nothing.
                                        if (result == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor ed = prefs.edit();
                                            String today = new Date(System.currentTimeMillis()).toString();
                                            String countName = "pictorial" + today.replace(dash, empty) + adPlacement;
                                            Long count = prefs.getLong(countName, 0);
                                            count++;
                                            ed.putLong(countName, count);
                                            countName = "pictorial" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
                                            count = prefs.getLong(countName, 0);
                                            count++;
                                            ed.putLong(countName, count);
                                            ed.apply();
                                            prefs = hostActivity.getSharedPreferences("realtor", MODE_PRIVATE);
                                        } else if (result == UnityAds.FinishState.SKIPPED) {
                                        } else if (result == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor ed = prefs.edit();
                                            String today = new Date(System.currentTimeMillis()).toString();
                                            String countName = "pictorial" + today.replace(dash, empty) + adPlacement;
                                            Long count = prefs.getLong(countName, 0);
                                            count++;
                                            ed.putLong(countName, count);
                                            countName = "pictorial" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
                                            count = prefs.getLong(countName, 0);
                                            count++;
                                            ed.putLong(countName, count);
                                            ed.apply();
                                            prefs = hostActivity.getSharedPreferences("realtor", MODE_PRIVATE);
                                        }
                                    }
                                }, prefs.getBoolean("prediction", false));
                            }
                        } else if (prefs.getBoolean("prediction", false)) {
                            // Reached only when adName did not split into exactly two parts.
                            Toast.makeText(context, prefs.getString("restored", empty), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("prediction", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same network dispatch as loadInterstitial, but it only preloads into the Alt fields and
     * never shows anything itself. isAdReady checks the result and showAd displays it. The caller
     * name goes into placement, which this path's callbacks use for their counter keys.
     */
    public static void loadAdWithPlacement(String adName, Activity activity, String caller) {
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        try {
            hostActivity = activity;
            context = hostActivity;
            placement = caller;
            lastPlacement = caller;
            loadCount++;
            if (network.equals(adMobNetwork)) {
                adMobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialAlt.setAdUnitId(adName);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialAlt.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdFailedToLoad(int errorCode) {
                        // Logs under the "main" tag, not to standard output as the other load path
                        // does.
                        Log.e("main", errorCode + errorSuffix);
                        if (prefs.getBoolean("prediction", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdLeftApplication() {
                        SharedPreferences.Editor ed = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String countName = "pictorial" + today.replace(dash, empty) + placement;
                        Long count = prefs.getLong(countName, 0);
                        count++;
                        ed.putLong(countName, count);
                        countName = "pictorial" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
                        count = prefs.getLong(countName, 0);
                        count++;
                        ed.putLong(countName, count);
                        ed.apply();
                        prefs = hostActivity.getSharedPreferences("realtor", MODE_PRIVATE);
                    }

                    public void onAdClosed() {
                    }

                    // Left empty on purpose for this path: the preloaded ad waits for showAd.
                    public void onAdLoaded() {
                    }

                    public void onAdOpened() {
                    }
                });
                // Replaces any earlier Alt ad, so isAdReady reports on this newest request only.
                adMobInterstitialAlt.loadAd(adRequest);
            } else {
                if (network.equals(fbNetwork)) {
                    fbInterstitialAlt = new InterstitialAd(activity, adName);
                    fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e("main", adError.getErrorMessage() + errorSuffix);

                            if (prefs.getBoolean("prediction", false)) {
                                Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Same two daily click counters as the other path, keyed by placement
                            // instead of adPlacement.
                            SharedPreferences.Editor ed = prefs.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            String countName = "pictorial" + today.replace(dash, empty) + placement;
                            Long count = prefs.getLong(countName, 0);
                            count++;
                            ed.putLong(countName, count);
                            countName = "pictorial" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
                            count = prefs.getLong(countName, 0);
                            count++;
                            ed.putLong(countName, count);
                            ed.apply();
                            prefs = hostActivity.getSharedPreferences("realtor", MODE_PRIVATE);
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });

                    fbInterstitialAlt.loadAd();
                } else {
                    if (network.equals(unityNetwork)) {
                        String[] parts = adName.split("#");
                        unityGameIdAlt = "";
                        unityPlacementAlt = "";
                        if (parts.length == 2) {
                            unityGameIdAlt = parts[0];
                            unityPlacementAlt = parts[1];
                            // Initialization happens only when the placement is not yet ready;
                            // when it already is, nothing further is needed here.
                            if (!UnityAds.isReady(unityPlacementAlt)) {
                                UnityAds.initialize(hostActivity, unityGameIdAlt, new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String placementId) {
                                    }

                                    @Override
                                    public void onUnityAdsStart(String placementId) {
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                        System.out.println(message);

                                        if (prefs.getBoolean("prediction", false)) {
                                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                        // As in loadInterstitial, COMPLETED and ERROR are counted
                                        // and SKIPPED is not, here under the placement key.
                                        if (result == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor ed = prefs.edit();
                                            String today = new Date(System.currentTimeMillis()).toString();
                                            String countName = "pictorial" + today.replace(dash, empty) + placement;
                                            Long count = prefs.getLong(countName, 0);
                                            count++;
                                            ed.putLong(countName, count);
                                            countName = "pictorial" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
                                            count = prefs.getLong(countName, 0);
                                            count++;
                                            ed.putLong(countName, count);
                                            ed.apply();
                                            prefs = hostActivity.getSharedPreferences("realtor", MODE_PRIVATE);
                                        } else if (result == UnityAds.FinishState.SKIPPED) {
                                        } else if (result == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor ed = prefs.edit();
                                            String today = new Date(System.currentTimeMillis()).toString();
                                            String countName = "pictorial" + today.replace(dash, empty) + placement;
                                            Long count = prefs.getLong(countName, 0);
                                            count++;
                                            ed.putLong(countName, count);
                                            countName = "pictorial" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
                                            count = prefs.getLong(countName, 0);
                                            count++;
                                            ed.putLong(countName, count);
                                            ed.apply();
                                            prefs = hostActivity.getSharedPreferences("realtor", MODE_PRIVATE);
                                        }
                                    }
                                }, prefs.getBoolean("prediction", false));
                            }
                        }
                    } else if (prefs.getBoolean("prediction", false)) {
                        // Unlike the matching toast in loadInterstitial, this else belongs to the
                        // network check, so it fires when the network matches none of the three
                        // names.
                        Toast.makeText(context, prefs.getString("restored", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("main", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prediction", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the preloaded Alt ad of the current network can be shown in this activity.
     * The answer is false when nothing was loaded, activity is null, the activity class differs
     * from the last loader's, or loadCount is 0. Ads from loadInterstitial are never considered
     * here.
     */
    public static boolean isAdReady(Activity activity) {
        if (hostActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        // Only class names are compared, so a new instance of the same activity class still counts
        // as the host.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            }
            if (network.equals(adMobNetwork)) {
                if (adMobInterstitialAlt == null) {
                    return false;
                }

                return adMobInterstitialAlt.isLoaded();
            } else {
                if (network.equals(fbNetwork)) {
                    if (fbInterstitialAlt == null) {
                        return false;
                    }

                    return fbInterstitialAlt.isAdLoaded();
                } else {
                    if (network.equals(unityNetwork)) {
                        // Besides checking readiness, this branch blanks the ids set by
                        // loadInterstitial.
                        unityGameId = "";
                        unityPlacement = "";

                        return UnityAds.isReady(unityPlacementAlt);
                    }

                    // Reached only when the network matches none of the names; it then falls
                    // through to return false.
                    if (prefs.getBoolean("prediction", false)) {
                        Toast.makeText(activity, prefs.getString("restored", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("main", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prediction", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }

    /**
     * Shows the preloaded Alt ad for the caller, either at once or after TimedActivity's
     * countdown. A prior load call is required: with a null hostActivity the class check throws,
     * and the catch logs the error. When called from a different activity class, it shows the
     * "belonged" message and returns without counting.
     */
    public static void showAd(Activity activity, long durationMillis, String trackName) {
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        // Set before anything can fail, so even an early return leaves showLoadedAd pointed at the
        // Alt objects.
        afterLoad = false;
        try {
            launcher = activity;
            appContext = activity.getApplicationContext();
            if (!hostActivity.getLocalClassName().equals(launcher.getLocalClassName())) {
                if (prefs.getBoolean("prediction", false)) {
                    Toast.makeText(appContext, prefs.getString("belonged", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            trackNameOut = trackName;
            // Counts the show request under trackName and under the "sheridan" name before knowing
            // whether showLoadedAd finds a loaded ad.
            SharedPreferences.Editor ed = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String countName = "nudes" + today.replace(dash, empty) + trackName;
            Long count = prefs.getLong(countName, 0);
            count++;
            ed.putLong(countName, count);
            countName = "nudes" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
            count = prefs.getLong(countName, 0);
            count++;
            ed.putLong(countName, count);
            ed.apply();
            prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
            // A nonzero duration routes through TimedActivity: "naughty" carries the length and
            // "dumped" the text. The ad appears only if the OK result reaches onActivityResult. A
            // negative value still launches the screen, but the screen then sets no result.
            if (durationMillis != 0) {
                Intent intent = new Intent(appContext, TimedActivity.class);
                intent.putExtra("naughty", durationMillis);
                intent.putExtra("dumped", prefs.getString("dumped", empty));
                launcher.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("main", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prediction", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob onAdLoaded of loadInterstitial. It sets afterLoad so showLoadedAd uses
     * the non-Alt objects and skips showAd's class check. It counts like showAd, but launches the
     * countdown from hostActivity using context rather than from the activity argument. Exceptions
     * here are only toasted, not logged.
     */
    public static void showAfterLoad(Activity activity, long durationMillis, String trackName) {
        prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
        afterLoad = true;
        try {
            trackNameOut = trackName;
            SharedPreferences.Editor ed = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String countName = "nudes" + today.replace(dash, empty) + trackName;
            Long count = prefs.getLong(countName, 0);
            count++;
            ed.putLong(countName, count);
            countName = "nudes" + today.replace(dash, empty) + prefs.getString("sheridan", empty);
            count = prefs.getLong(countName, 0);
            count++;
            ed.putLong(countName, count);
            ed.apply();
            prefs = activity.getSharedPreferences("realtor", MODE_PRIVATE);
            if (durationMillis != 0) {
                // Copies the "push" value into "farmington" before the countdown starts;
                // TimedActivity repeats the same copy in onCreate.
                prefs.edit().putString("farmington", prefs.getString("push", empty)).apply();
                Intent intent = new Intent(context, TimedActivity.class);
                intent.putExtra("naughty", durationMillis);
                intent.putExtra("dumped", prefs.getString("dumped", empty));
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("prediction", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * With AdMob only the references are dropped, because this code calls no destroy on them. With
     * Facebook, destroy is called but the fields keep the destroyed objects. Unity has nothing to
     * release, and a null network skips all branches.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(adMobNetwork)) {
                    if (adMobInterstitialAlt != null) {
                        adMobInterstitialAlt = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else {
                    if (network.equals(fbNetwork)) {
                        if (fbInterstitialAlt != null) {
                            fbInterstitialAlt.destroy();
                        }
                        if (fbInterstitial != null) {
                            fbInterstitial.destroy();
                        }
                    } else {
                        if (!network.equals(unityNetwork)) {
                            if (prefs.getBoolean("prediction", false)) {
                                // Reached only for a network string that matches none of the three
                                // names.
                                Toast.makeText(activity, prefs.getString("restored", empty), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("main", e.getMessage());
            if (prefs.getBoolean("prediction", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    static void onActivityResult (int requestCode_, int resultCode, Intent data) {
        // Shows the loaded ad once the countdown screen has returned OK.
        if (requestCode_ == requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Displays whichever ad afterLoad selects, first copying the "terminal" value into
     * "farmington". A null AdMob or Facebook ad is skipped silently. Unity is asked to show
     * without a readiness check. prefs must already be set by an earlier call, and toasts use
     * appContext, which only showAd sets.
     */
    static void showLoadedAd() {
        try {
            String terminal = prefs.getString("terminal", empty);

            if (network.equals(adMobNetwork)) {
                if (afterLoad) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("farmington", terminal).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialAlt != null) {
                        prefs.edit().putString("farmington", terminal).apply();
                        adMobInterstitialAlt.show();
                    }
                }
            } else {
                if (network.equals(fbNetwork)) {
                    if (afterLoad) {
                        if (fbInterstitial != null) {
                            prefs.edit().putString("farmington", terminal).apply();
                            fbInterstitial.show();
                        }
                    } else {
                        if (fbInterstitialAlt != null) {
                            prefs.edit().putString("farmington", terminal).apply();
                            fbInterstitialAlt.show();
                        }
                    }
                } else {
                    if (network.equals(unityNetwork)) {
                        if (afterLoad) {
                            prefs.edit().putString("farmington", terminal).apply();
                            // Uses the ids from loadInterstitial, which isAdReady blanks whenever
                            // it runs on the Unity network.
                            UnityAds.show(hostActivity, unityPlacement);
                        } else {
                            prefs.edit().putString("farmington", terminal).apply();
                            UnityAds.show(hostActivity, unityPlacementAlt);
                        }
                    } else {
                        if (prefs.getBoolean("prediction", false)) {
                            Toast.makeText(appContext, prefs.getString("restored", empty), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("main", e.getMessage());
            if (prefs.getBoolean("prediction", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
