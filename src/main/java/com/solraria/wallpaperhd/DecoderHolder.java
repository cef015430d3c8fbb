/*
 * Mutable pair of a danuj value and a delay in milliseconds.
 */
package com.solraria.wallpaperhd;

public class DecoderHolder {
    public danuj decoder;
    public long delayMillis;

}
