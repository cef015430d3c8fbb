// Stand-in for Google Mobile Ads' AdRequest: the real SDK is an ad service and is not served here.
package com.google.android.gms.ads;

/**
 * This Builder offers no options, unlike the SDK's, which takes keywords and extras.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
