package com.solraria.wallpaperhd;

// The decoder that DecoderHolder pairs with a delay; no file calls a member of it.
public class danuj {
}
