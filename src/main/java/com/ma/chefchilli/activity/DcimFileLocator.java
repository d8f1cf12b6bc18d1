/*
 * Resolves a path against the dcim folder of external storage, so "a.jpg" becomes
 * <external>/dcim/a.jpg.
 */
package com.ma.chefchilli.activity;

import android.os.Environment;

import java.io.File;

public final class DcimFileLocator extends FileLocator {

    @Override
    public File resolveFile(String filePath) {
        return new File(Environment.getExternalStorageDirectory() + "/dcim/" + filePath);
    }
}
