// Stand-in for Audience Network's Ad: the real SDK is an ad service and is not served here.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares loadAd, destroy and getPlacementId.
 */
public interface Ad {
}
