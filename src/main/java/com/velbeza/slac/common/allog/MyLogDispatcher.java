/*
 * Receives log lines through the SDK's ILogDispatcher hook and forwards text lines to its own
 * LogFileUtils, which owns the writer thread; release shuts that thread down.
 */
package com.velbeza.slac.common.allog;

import android.content.Context;

import com.aliyun.alink.linksdk.tools.log.ILogDispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 阿里SDK的日志分发：写入本地日志文件
 */
public class  MyLogDispatcher implements ILogDispatcher {
    private static final String LOG_FILE = "aliyun_iot_logs.txt";
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LogFileUtils logFileUtils;
    public MyLogDispatcher(Context context) {
        this.logFileUtils = new LogFileUtils(context);
    }

    @Override
    public void log(int level, String s, String s1) {
        // The level is dropped, so the file line holds only tag s and message s1.
        logFileUtils.saveLogAsync(s, s1, null);
    }

    @Override
    public void log(int level, String s, byte[] bytes){
    }

    // 资源释放（退出应用时调用）
    public void release() {
        logFileUtils.shutdown();

    }

    private void uploadLogToServer(String message) {
    }
}
