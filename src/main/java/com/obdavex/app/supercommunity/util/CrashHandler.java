/*
 * Installs a process-wide handler for uncaught exceptions that shows a toast, records device
 * details and the stack trace in a log file when external storage is mounted, and then kills the
 * process. init must run first: it stores the context used by the toast, the package lookup and
 * the file path, and it remembers the previous default handler. On a crash, uncaughtException
 * calls handleException, which starts CrashToastThread, fills deviceInfo through collectDeviceInfo
 * and writes the log with saveCrashLog. The previous handler is called only when handleException
 * returns false, which happens for a null throwable.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // CrashHandler实例
    private static final CrashHandler INSTANCE = new CrashHandler();

    // 用来存储设备信息
    private final Map<String, String> deviceInfo = new HashMap<>();
    /**
     * The time part uses hyphens, so the formatted date in the file name contains no colons.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH-mm-ss");
    /**
     * Package-private so that CrashToastThread can read it; it stays null until init runs.
     */
    Context context;

    private CrashHandler() {
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // The earlier default handler is captured before this one replaces it, so crashes that are
        // not handled can still be passed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        // After handling, the thread sleeps one second, during which the toast thread can show its
        // message, and then the process is killed.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "87 error : ", e);
            }

            // 退出程序
            killApp();
        }
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }


    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     *
     * @return true:如果处理了该异常信息;否则返回false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // 使用Toast来显示异常信息
        new CrashToastThread(this).start();
        // 收集设备参数信息
        collectDeviceInfo(context);
        // 保存日志文件
        saveCrashLog(ex);
        // Returns true once logging has been attempted, whether or not the file write succeeded,
        // because saveCrashLog catches its own write errors.
        return true;
    }

    private void killApp() {
        // 退出程序
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {
        // Each deviceInfo entry is written as key=value on its own line. A blank line follows the
        // last entry, separating the entries from the stack traces.
        int i = 0;
        StringBuffer sb = new StringBuffer();
        for (Map.Entry entry : deviceInfo.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key + "=" + value + "\n");
            if (i == deviceInfo.size() - 1) {
                sb.append("\n");
            }
            i++;
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the main trace, each cause in the chain is also printed as a full trace of its
        // own.
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        FileOutputStream fos = null;
        try {
            // 保存文件
            long timestamp = System.currentTimeMillis();
            // The name is the app name and version name run together, then the formatted time and
            // the millisecond timestamp, joined by hyphens and ending in .log.
            String baseName = AppInfo.getAppName() + AppInfo.getVersionName();
            String fileName = baseName + "-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
            // The file is written only when external storage is mounted, into the app's external
            // files directory. Otherwise nothing is written, but the name is still returned.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = context.getExternalFilesDir(null).getAbsolutePath();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                fos = new FileOutputStream(path + File.separator + fileName);
                fos.write(sb.toString().getBytes());
                fos.flush();

            }
            return fileName;
        } catch (Throwable t) {
            Log.e(TAG, "An error occured while writing file...", t);
        } finally {
            closeQuietly(fos);
        }
        return null;
    }

    /**
     * Closes a stream that may be null, rethrowing runtime exceptions and dropping checked ones
     * such as IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        // A failure while reading package info is logged and does not stop the Build field scan
        // that follows.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            Log.e(TAG, "135 collectDeviceInfo_pi:" + pi);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (Throwable e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Each declared field of Build is read as a static value and stored under its name. A
        // field that cannot be read, or whose value is null, throws, and the exception is logged
        // and the field skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Throwable e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }
}
