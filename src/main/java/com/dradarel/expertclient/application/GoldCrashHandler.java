/*
 * Process-wide uncaught-exception handler, held as a lazily created singleton. init remembers the
 * handler that was installed before it and registers this one. From then on, every crash goes to
 * uncaughtException, which passes it to the earlier handler or, if there was none, kills the
 * process. Two private helpers build a crash report from a timestamp, the map from
 * collectDeviceInfo and the stack trace. One writes the report to a file on external storage; the
 * other assembles it into a parameter map. collectDeviceInfo reads mContext, so init must run
 * before it.
 */
package com.dradarel.expertclient.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局异常捕捉器
 */

public class GoldCrashHandler implements Thread.UncaughtExceptionHandler {

    private static GoldCrashHandler instance;
    private static final String TAG = GoldCrashHandler.class.getSimpleName();
    private static final String CRASH_FILE_NAME = "Crash.txt";
    private static final String CRASH_SYSTEM = "Android";

    /**
     * Computed once, when the class loads. Reports go into a goldCrash folder at the root of
     * external storage.
     */
    private static final String CRASH_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/goldCrash/";

    private Thread.UncaughtExceptionHandler defalutHandler;
    private Context mContext;

    private GoldCrashHandler() {

    }

    /**
     * 设置全局捕捉器
     *
     * @param context
     */
    public void init(Context context) {
        // The previous handler must be read before this one replaces it. Otherwise the delegation
        // in uncaughtException would call this handler again.
        defalutHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context.getApplicationContext();
    }

    public static GoldCrashHandler getInstance() {
        if (instance == null) {
            synchronized (GoldCrashHandler.class) {
                if (instance == null) {
                    instance = new GoldCrashHandler();
                }
            }
        }
        return instance;
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // When an earlier handler exists it decides what happens next, so the platform's normal
        // crash handling still runs.
        if (null != defalutHandler) {
            // 交给异常处理器处理
            defalutHandler.uncaughtException(t, e);
        } else {
            // With no handler to delegate to, the process is killed directly, and exit(1) is the
            // follow-up.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    // 组装上传日志的参数
    private void uploadCrashLogFile(Throwable ex) throws IOException {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String createTime = sdf.format(new Date(timestamp));
        StringBuilder errorContent = new StringBuilder();
        // The header is the 14-digit yyyyMMddHHmmss time followed directly by "Android", with no
        // separator, then a newline.
        errorContent.append(createTime).append(CRASH_SYSTEM).append("\n");
        // If collecting device info fails, that failure is dropped. The finally block still
        // appends the stack trace, so the report always keeps the header and the trace.
        try {
            errorContent.append(collectDeviceInfo().toString());
        } catch (Exception e) {
        } finally {
            errorContent.append("\n").append(result.toString());

            HashMap<String, Object> param = new HashMap<>();
            param.put("source", 0);
            param.put("appVersion", "app");
            param.put("logContent", errorContent);
            param.put("osVersion", "os");
            param.put("deviceType", 0);
            param.put("projectName", "RiskConsult");
        }
    }

    // 保存日志到sd卡,未接口处理
    private void saveCrashInfo2File(Throwable ex) throws IOException {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            //保存
            File dir = new File(CRASH_FILE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = sdf.format(new Date(timestamp));
            // The file name joins the timestamp, "Android" and "Crash.txt". Two crashes in the
            // same second therefore share one file, and FileWriter overwrites the earlier one.
            File file = new File(CRASH_FILE_PATH, time + CRASH_SYSTEM +
                    CRASH_FILE_NAME);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Any failure while writing, including one from collectDeviceInfo, is logged and not
            // rethrown.
            try {
                //写入文件
                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
                pw.println(time);
                pw.println(collectDeviceInfo().toString());
                ex.printStackTrace(pw);
                pw.close();
            } catch (Throwable e) {
                Log.e(TAG, "deal crash failed");
                e.printStackTrace();
            }
        }
    }

    /**
     * 收集设备参数信息
     *
     * @return map参数文件
     */
    private Map collectDeviceInfo() throws Exception {
        // The report text comes from Map.toString, so entries appear in HashMap order, not in the
        // order they were put.
        Map<String, String> infos = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        PackageManager pm = mContext.getPackageManager();
        // Throws NameNotFoundException if the package lookup fails. Both callers catch it.
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        infos.put("App Version", pi.versionName);
        infos.put("OS Version", Build.VERSION.RELEASE);
        infos.put("Vendor", Build.MANUFACTURER);
        infos.put("Model", Build.MODEL);
        infos.put("CPU_ABI", Build.CPU_ABI);
        // On Android these telephony getters need phone-state permission. Without it a
        // SecurityException reaches the caller, which catches it.
        infos.put("DeviceId", tm.getDeviceId());
        infos.put("DeviceSoftwareVersion", tm.getDeviceSoftwareVersion());
        infos.put("PhoneNumber", tm.getLine1Number());
        infos.put("NetworkOperator", tm.getNetworkOperator());  // 移动运营商代码
        infos.put("SimSerialNumber", tm.getSimSerialNumber());  // 获取SIM卡的序列号
        infos.put("IMSI", tm.getSubscriberId());
        infos.put("info", Build.MODEL + ":" + Build.DEVICE + ":" + Build.PRODUCT);
        return infos;
    }
}
