// Stand-in for Unity Ads' IUnityAdsListener: the real SDK is an ad service and is not served here.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);
}
