/*
 * Reads the installed app's version name and version code, and downloads and installs an upgrade
 * package. toUpgrade shows a horizontal progress dialog and then runs the download on a background
 * thread. The download callback stores progress in a shared one-element array and posts a runnable
 * through a Handler created on the calling thread, so the dialog is updated there. Once the
 * download returns, the dialog is dismissed and installApk checks that the package's signatures
 * match the installed app before it launches the system installer. interruptThread interrupts the
 * worker and clears the stored Context.
 */
package com.velbeza.slac.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.func.utils.DownLoadManager;

import java.io.File;
import java.util.Arrays;

/**
 * 1. 读取版本信息
 * 2. 下载并安装apk文件
 *
 */

public class VersionCheckUtil {
    /**
     * Holds the worker thread of the latest toUpgrade call so that interruptThread can reach it.
     */
    Thread thread = null;
    private Context mContext;

    public VersionCheckUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取本地软件版本号名称
     */
    public static String getAppVersionName() {
        // Returns an empty string when the version name is missing or empty; if the lookup throws,
        // the error is logged and the empty default is returned as well.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = BaseApplication.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e2(e.getMessage());
        }
        return versionName;
    }

    public static int getVersionCode() {
        // The fallback of 100 is returned if the package lookup fails.
        int version = 100;
        try {
            PackageManager packageManager = BaseApplication.getContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e2(e.getMessage());
        }
        return version;
    }

    /**
     * Must be called on a thread with a Looper, normally the UI thread, because the dialog is
     * shown and the Handler is created here.
     */
    public void toUpgrade(final String url_upgrade) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgress(0);
        progressDialog.setTitle(R.string.title_popup_upgrade_progress);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
        // The one-element array lets the download callback on the worker thread write a value that
        // r_progress later reads; r_progress narrows it to an int for a dialog whose maximum is
        // 100.
        final long[] progress = new long[1];

        Runnable r_progress;
        r_progress = new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(new Long(progress[0]).intValue());

            }
        };

        final Runnable r_finished;
        r_finished = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        };

        // Created on the calling thread, so posted runnables run there rather than on the download
        // thread.
        final Handler handler = new Handler();
        Thread t;
        t = new Thread() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                try {
                    //用来得到刚刚下载成功的apk文件
                    File apkfile;
                    //使用下载管理器下载新进去的 apk文件
                    //注意传入的回调，可以更新进度
                    apkfile = DownLoadManager.getFileFromServer(url_upgrade, new CommonListener() {
                        @Override
                        public void onSuccess(Object object) {
                            // Each report overwrites the shared value and posts an update, and
                            // each update reads whatever value is current when it runs, so several
                            // posts may show the same number.
                            progress[0] = (Long) object;
                            handler.post(r_progress);
                        }

                        @Override
                        public void onFail(Object object) {
                            progressDialog.dismiss();
                        }
                    });

                    //执行完毕 去掉进度条
                    handler.post(r_finished);
                    //然后执行 系统的安装逻辑.
                    installApk(apkfile);

                } catch (Exception e) {
                    // Exceptions from the download or the install end the thread after logging;
                    // nothing is reported back to the caller.
                    e.printStackTrace();
                    LogUtil.e("啥错误", e.getMessage());
                }
            }
        };
        thread = t;
        t.start();

    }

    /*
    终止子线程
     */
    public void interruptThread() {
        // Interrupting only signals the worker thread; mContext is then cleared so that this
        // object no longer holds the Context.
        if (thread != null && !thread.isInterrupted()) {
            thread.interrupt();
        }
        mContext = null;
    }

    /**
     * 适配Android7.0通过系统软件安装apk
     *
     * @param apkFile
     */
    protected void installApk(File apkFile) {
        // Refuses to install unless the package's signatures match the running app's, so only a
        // package signed like the current app reaches the installer.
        if (!hasInstalledAppSignature(apkFile)) {
            LogUtil.e2("apk 签名与当前应用不一致，取消安装");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // From API 24 on, file URIs can't be handed to other apps, so the file is exposed through
        // FileProvider with a temporary read grant; the authority string has to match the provider
        // declared for this app.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            LogUtil.w2("版本大于 N ，开始使用 fileProvider 进行安装");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.velbeza.slac.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            LogUtil.w2("正常进行安装");
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        mContext.startActivity(intent);
    }

    /**
     * Compares the package file's signature array with the installed app's using Arrays.equals,
     * element by element and in order. An unreadable archive, an empty signature list or a failed
     * lookup of the installed package all give false.
     */
    private boolean hasInstalledAppSignature(File apkFile) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e2(e.getMessage());
            return false;
        }
    }
}
