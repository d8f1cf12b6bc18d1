package com.ma.mime.content;

/**
 * Multipart compatibility modes.
 */
public enum CompatibilityMode {
    /**
     * Ordinals follow declaration order, so reordering changes ordinal() values.
     */
    STRICT,

    BROWSER_COMPATIBLE;
}
