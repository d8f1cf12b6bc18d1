/*
 * Chooses which axis BitmapSampler.computeSampleSize samples by, CROP or FIT.
 */
package com.ma.chefchilli.imaging;

public enum ScaleMode {
 CROP,
 FIT
}
