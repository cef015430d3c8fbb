// Stand-in for Audience Network's AdError: the real SDK is an ad service and is not served here.
package com.facebook.ads;

/**
 * Carries only a message; the SDK's AdError also has an error code from getErrorCode.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
