/*
 * Makes native libraries from the app's own APK loadable from a private directory.
 * installNativeLibs first appends that directory to the application class loader's native search
 * path by reflection. It then calls extractNativeLibs, which copies nine fixed armeabi-v7a
 * libraries out of the APK into the directory and sets modes through changeFileMode. Both steps
 * use the same getDir("lib") directory, so the path added and the files written match. Exceptions
 * from either step are logged by installNativeLibs and not rethrown.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.framework.common.utils.Logger;
import com.wbtech.ums.FileUtils;
import com.wbtech.ums.ReflectUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
    private static final String TAG = "Test.Loader";

    public static void installNativeLibs(Application app) {
        ClassLoader cl = app.getClassLoader();
        // baseDexCl is the superclass of the loader's runtime class, and it is the class passed in
        // when reading pathList.
        Class baseDexCl = cl.getClass().getSuperclass();

        try {
            // Append the app's private "lib" dir to the class loader's native library search path
            Object pathLists = ReflectUtils.getField(baseDexCl, cl, "pathList");

            // The directory is appended to the list, or to a copy of the array one longer, and the
            // old entries keep their order, so the private "lib" directory is searched last.
            Object nativeLibDirsObj = ReflectUtils.getField(pathLists, "nativeLibraryDirectories");
            // getDir creates the directory if needed and returns it under the app data directory
            // with an "app_" prefix, so its name on disk is app_lib.
            File libDir = app.getDir("lib", Context.MODE_MULTI_PROCESS);
            // The field may hold a List or a File[]; a List is extended in place, while an array
            // cannot grow and is replaced through setField.
            if (nativeLibDirsObj instanceof List) {
                ((List<File>) nativeLibDirsObj).add(libDir);
            } else {
                File[] nativeLibDirs = (File[]) nativeLibDirsObj;
                File[] newNativeLibDirs = new File[nativeLibDirs.length + 1];
                System.arraycopy(nativeLibDirs, 0, newNativeLibDirs, 0, nativeLibDirs.length);
                newNativeLibDirs[newNativeLibDirs.length - 1] = libDir;
                ReflectUtils.setField(pathLists, "nativeLibraryDirectories", newNativeLibDirs);
            }

            // sourceDir is the path of the installed APK, which extractNativeLibs opens as a zip.
            extractNativeLibs(app, app.getApplicationInfo().sourceDir);

        } catch (Exception e) {
            // The directory is added before extraction starts, so a failed copy still leaves it on
            // the search path.
            Log.e(TAG, "--onCreate ERR:" + e.getMessage(), e);
        }
    }


    /**
     * Every library is handled with the same steps. The entry is looked up by its full path, then
     * libDir plus that path is reduced to its last name segment, so "lib/armeabi-v7a/libgif.so" is
     * written as libDir/libgif.so. A failure on one entry propagates and the later entries are not
     * copied.
     */
    static void extractNativeLibs(Context c, String tpath) throws IOException {

        ZipFile zf = new ZipFile(tpath);
        File libDir = c.getDir("lib", Context.MODE_MULTI_PROCESS);

        ZipEntry ze1 = zf.getEntry("lib/armeabi-v7a/libBugly.so");
        InputStream in = zf.getInputStream(ze1);
        File m = new File(libDir, ze1.getName());
        File buglyFile = new File(libDir, m.getName());
        // setReadable(true, false) requests read permission for everyone, not only the owner.
        buglyFile.setReadable(true, false);

        Logger.e(TAG, "====libDir = " + buglyFile.getAbsolutePath());
        Logger.e(TAG, "====copyToFile libBugly");
        FileUtils.copyStream(in, buglyFile);

        ze1 = zf.getEntry("lib/armeabi-v7a/libcrash_analysis.so");
        in = zf.getInputStream(ze1);
        m = new File(libDir, ze1.getName());
        File crashAnalysisFile = new File(libDir, m.getName());
        crashAnalysisFile.setReadable(true, false);
        Logger.e(TAG, "====copyToFile libcrash_analysis");
        FileUtils.copyStream(in, crashAnalysisFile);

        ze1 = zf.getEntry("lib/armeabi-v7a/libgif.so");
        in = zf.getInputStream(ze1);
        m = new File(libDir, ze1.getName());
        File gifFile = new File(libDir, m.getName());
        gifFile.setReadable(true, false);
        Logger.e(TAG, "====copyToFile libgif.so");
        FileUtils.copyStream(in, gifFile);

        ze1 = zf.getEntry("lib/armeabi-v7a/libImageBlur.so");
        in = zf.getInputStream(ze1);
        m = new File(libDir, ze1.getName());
        File imageBlurFile = new File(libDir, m.getName());
        imageBlurFile.setReadable(true, false);
        Logger.e(TAG, "====copyToFile libImageBlur.so");
        FileUtils.copyStream(in, imageBlurFile);

        ze1 = zf.getEntry("lib/armeabi-v7a/libjpush210.so");
        in = zf.getInputStream(ze1);
        m = new File(libDir, ze1.getName());
        File jpushFile = new File(libDir, m.getName());
        jpushFile.setReadable(true, false);
        Logger.e(TAG, "====copyToFile libjpush210.so");
        FileUtils.copyStream(in, jpushFile);

        ze1 = zf.getEntry("lib/armeabi-v7a/libweibosdkcore.so");
        in = zf.getInputStream(ze1);
        m = new File(libDir, ze1.getName());
        File weiboFile = new File(libDir, m.getName());
        weiboFile.setReadable(true, false);
        FileUtils.copyStream(in, weiboFile);

        ze1 = zf.getEntry("lib/armeabi-v7a/libSecurityJni.so");
        in = zf.getInputStream(ze1);
        m = new File(libDir, ze1.getName());
        File securityJniFile = new File(libDir, m.getName());
        securityJniFile.setReadable(true, false);
        FileUtils.copyStream(in, securityJniFile);

        ze1 = zf.getEntry("lib/armeabi-v7a/libksyplayer.so");
        in = zf.getInputStream(ze1);
        m = new File(libDir, ze1.getName());
        File ksyPlayerFile = new File(libDir, m.getName());
        ksyPlayerFile.setReadable(true, false);
        FileUtils.copyStream(in, ksyPlayerFile);

        ze1 = zf.getEntry("lib/armeabi-v7a/libndkbitmap.so");
        in = zf.getInputStream(ze1);
        m = new File(libDir, ze1.getName());
        File ndkBitmapFile = new File(libDir, m.getName());
        ndkBitmapFile.setReadable(true, false);
        FileUtils.copyStream(in, ndkBitmapFile);
        // After all copies, the directory gets 775 (owner and group rwx, others r-x) and each file
        // gets 644 (owner rw, everyone else read-only), each set by its own chmod process.
        changeFileMode(libDir.getAbsolutePath(), "775");
        changeFileMode(buglyFile.getAbsolutePath(), "644");
        changeFileMode(crashAnalysisFile.getAbsolutePath(), "644");
        changeFileMode(gifFile.getAbsolutePath(), "644");
        changeFileMode(imageBlurFile.getAbsolutePath(), "644");
        changeFileMode(jpushFile.getAbsolutePath(), "644");
        changeFileMode(weiboFile.getAbsolutePath(), "644");
        changeFileMode(securityJniFile.getAbsolutePath(), "644");
        changeFileMode(ksyPlayerFile.getAbsolutePath(), "644");
        changeFileMode(ndkBitmapFile.getAbsolutePath(), "644");
    }

    /**
     * Runtime.exec splits the command on whitespace into program, mode and path. The method
     * returns without waiting for chmod or checking its exit status.
     */
    static void changeFileMode(String fileName, String mod) throws IOException {
        String command = "chmod " + mod + " " + fileName;
        Runtime runtime = Runtime.getRuntime();
        runtime.exec(command);
    }
}
