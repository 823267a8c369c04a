/*
 * Catches uncaught exceptions for the whole process, writes a report of app version, Build fields
 * and stack traces to a file under the crash directory, then stops the process. init installs the
 * singleton as the default handler and keeps the previous one. uncaughtException asks
 * handleException to collect and save the report, and hands the crash to the previous handler only
 * when handleException declines. Report names carry the suffix CrashFileFilter matches, and
 * clearCrashLogs uses that filter to find files to delete.
 */
package com.caltetia.yaya;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.framework.common.utils.FileUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.logic.manager.CacheManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class CrashHandler implements
        Thread.UncaughtExceptionHandler {

    /**
     * CrashFileFilter tests for the same literal, so a change here must be made there too.
     */
    private final static String CRASH_SUFFIX = "-yaya.cr";

    private static final String TAG = "CrashHandler";

    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance;

    Context mContext;

    /**
     * Filled by collectDeviceInfo and reused across calls, so a key written twice keeps its latest
     * value; HashMap order leaves the report's line order unspecified.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");


    private CrashHandler() {
    }


    /**
     * Synchronized so two threads asking at the same moment cannot create two instances.
     */
    public synchronized static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Must run before any crash is handled or clearCrashLogs is called, because both read
     * mContext; it replaces the default handler for the whole process.
     */
    public void init(Context context) {
        mContext = context;
        // 崩溃文件写在 crashDir 下
        new File(CacheManager.crashDir).mkdirs();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * The crash is passed on only when handleException returns false, which happens only for a
     * null throwable, and a previous handler exists; in every other case, including a null
     * throwable with no previous handler, the process is stopped after a 3 s pause.
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.e(TAG, " UncaughtExceptionHandler!");

        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Logger.e(TAG, "error : ", e);
            }
            // Three stop steps run in turn: a TERM signal to the pid found through ps, killProcess
            // on this pid, then System.exit.
            exit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Returns true for any non-null throwable; CrashReportThread is started before the data is
     * collected and the file is written, so it runs alongside them.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        Logger.i(TAG, " handleException in CrashHandler !!");

        new CrashReportThread(this).start();
        collectDeviceInfo(mContext);
        saveCrashInfo(ex);
        return true;
    }

    /**
     * Builds key=value lines ending in CRLF, then the stack trace of ex followed by that of each
     * cause in turn, and logs the text. The file is written only when external storage is mounted.
     * Returns the file name, or null when storage is not mounted or the write throws.
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        Logger.e(TAG, sb.toString());
        String fileName = null;
        try {
            String time = dateFormat.format(new Date());

            long timestamp = System.currentTimeMillis();
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                String path = null;
                // The name is crash-, the time as yyyy-MM-dd-HH-mm-ss, a dash, the epoch
                // milliseconds and the suffix; the milliseconds keep two crashes in the same
                // second apart.
                fileName = "crash-" + time + "-" + timestamp + CRASH_SUFFIX;
                if (FileUtils.hasSDCard()) {
                    path = CacheManager.crashDir + File.separator + fileName;
                }

                FileOutputStream fos = new FileOutputStream(new File(path));
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            Logger.e(TAG, "an error occured while writing file...",
                    e);
        }
        return null;
    }

    /**
     * Adds versionName (the text null when absent) and versionCode as a decimal string, then each
     * declared field of Build under its own name.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG,
                    "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // For a static field the object passed to get is ignored; a field that fails,
                // including one whose value is null, is skipped on its own by the catch below.
                deviceInfo.put(field.getName(), field.get("").toString());
                Logger.e(TAG, field.getName() + ":" + field.get(""));
            } catch (Exception e) {
                Logger.e(TAG,
                        "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * Runs ps, keeps the first output line that ends with the package name, and sends kill -15 to
     * the id in that line's second column; if no line matches, nothing is sent.
     */
    private void exit() {
        Logger.d(TAG, "Exit On Global Exception");

        String pid = YaYaApliction.getInstance().getPackageName();

        try {
            String line;
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec("ps");
            BufferedReader brInput = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            while (true) {
                line = brInput.readLine();
                if (line == null || line.endsWith(pid)) {
                    break;
                }
            }
            brInput.close();

            if (line != null) {

                // We will have output like:
                // USER PID PPID VSIZE RSS WCHAN PC NAME
                // u0_a46 28280 70 856164 138180 ffffffff 4004e870 S
                // com.application.projectname

                // I only want the PID for sending the TERM (kill) signal.
                StringTokenizer st = new StringTokenizer(line);
                int index = 0;
                String pId = "";
                while (st.hasMoreTokens()) {
                    // index counts tokens from 1, so index 2 is the PID column.
                    index++;
                    String token = st.nextToken();
                    if (index == 2) {
                        pId = token;
                        break;
                    }
                }
                runtime.exec("kill -15 " + pId);
            }

        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "uncaughtException: ", e);
        }

    }

    /**
     * Lists matching files in the app's files directory, sorts them by name through a TreeSet and
     * deletes each one.
     */
    private void removeCrashFiles(Context ctx) {
        String fs[] = listCrashFiles(ctx);
        if (fs != null && fs.length > 0) {
            TreeSet<String> tset = new TreeSet<String>();
            tset.addAll(Arrays.asList(fs));
            for (String s : tset) {
                File f = new File(ctx.getFilesDir(), s);
                deleteCrashFile(f);
                f.delete();
            }
        }
    }

    private String[] listCrashFiles(Context mContext) {
        File filesDir = mContext.getFilesDir();
        FilenameFilter filter = new CrashFileFilter(this);
        return filesDir.list(filter);
    }

    private void deleteCrashFile(File f) {
    }

    public void clearCrashLogs() {
        removeCrashFiles(mContext);
    }
}
