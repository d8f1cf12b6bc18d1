/*
 * Resolves a file name to a file inside the device's shared public Pictures directory.
 */
package com.ma.chefchilli.activity;

import android.os.Environment;

import java.io.File;

public final class PictureFileLocator extends FileLocator {

    @Override
    public File resolveFile(final String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
    }

}
