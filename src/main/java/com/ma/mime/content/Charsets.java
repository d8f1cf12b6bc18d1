package com.ma.mime.content;

import java.nio.charset.Charset;

/**
 * Common {@link Charset}s.
 */
public final class Charsets {

    /**
     * The US-ASCII charset.
     */
    public static final Charset ASCII = Charset.forName("US-ASCII");

}
