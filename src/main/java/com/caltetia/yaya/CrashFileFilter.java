/*
 * Accepts only file names ending in the suffix CrashHandler gives its crash reports, so crash-file
 * listings leave other files out.
 */
package com.caltetia.yaya;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {

    final CrashHandler handler;

    CrashFileFilter(CrashHandler crashHandler) {
        handler = crashHandler;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name.endsWith("-yaya.cr")) {
            return true;
        } else {
            return false;
        }
    }
}
