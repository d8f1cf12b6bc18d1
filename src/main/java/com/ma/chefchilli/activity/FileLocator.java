/*
 * Abstract mapping from a path string to a File, resolved by subclasses.
 */
package com.ma.chefchilli.activity;

import java.io.File;

abstract class FileLocator {

    /**
     * Returns a file corresponding to the given path.
     */
    public abstract File resolveFile(String filePath);
}
