/*
 * Appends formatted log lines to one file per day on a single background thread and keeps only the
 * newest few files. saveLogAsync queues a task that builds the line with formatLog and passes it
 * to writeToFile. writeToFile resolves today's file through getTodayLogFile, appends the line,
 * then runs cleanOldLogs. getTodayLogFile and cleanOldLogs choose the directory with the same
 * storage check, so they must be changed together.
 */
package com.velbeza.slac.common.allog;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 日志工具类（按天写入日志文件）
public class LogFileUtils {
    private static final String LOG_DIR = "AliyunIoTLogs"; // 日志目录
    private static final String LOG_PREFIX = "iot_"; // 日志文件前缀
    private static final String LOG_EXT = ".log"; // 日志文件扩展名
    private static final int MAX_LOG_FILES = 7; // 最多保留7个日志文件
    private final Context context; // 应用上下文
    /**
     * With one worker thread, lines are written in the order saveLogAsync was called; after
     * shutdown, execute throws RejectedExecutionException.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(); // 异步写入的线程池

    // 构造方法：传入上下文（建议传入Application上下文）
    public LogFileUtils(Context context) {
        this.context = context.getApplicationContext(); // 转换为应用级上下文，避免内存泄漏
    }

    // 异步保存日志（对外公开的方法）
    public void saveLogAsync(String tag, String message, Throwable t) {
        executor.execute(() -> {
            // Formatting runs on the worker, so the timestamp marks write time, which lags the
            // call when the queue is backed up.
            String logContent = formatLog(tag, message, t); // 格式化日志
            writeToFile(logContent); // 写入文件
        });
    }

    // 格式化日志内容（增加时间戳和异常调用栈）
    private String formatLog(String tag, String message, Throwable t) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(sdf.format(new Date())).append("]");
        sb.append("[").append(tag).append("] ");
        sb.append(message);
        if (t != null) {
            sb.append("\n").append(Log.getStackTraceString(t)); // 拼接异常调用栈
        }
        sb.append("\n");
        return sb.toString();
    }

    // 同步写入文件（加锁避免多线程冲突）
    private synchronized void writeToFile(String content) {
        FileWriter writer = null;
        try {
            File logFile = getTodayLogFile(); // 获取当天日志文件
            writer = new FileWriter(logFile, true); // 追加模式
            writer.append(content);
            writer.flush();
            // Pruning runs after each successful append and is skipped when opening or writing the
            // file throws.
            cleanOldLogs(); // 清理旧日志
        } catch (IOException e) {
            // Failures, including a directory that cannot be created, are only printed, and the
            // line is lost.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 获取当天的日志文件（按日期命名）
    private File getTodayLogFile() throws IOException {
        // 文件名格式：iot_yyyyMMdd.log（按天分割）
        String fileName = LOG_PREFIX + new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                .format(new Date()) + LOG_EXT;
        // 确定存储目录（外部存储已挂载时优先使用，否则用内部存储）
        File dir;
        // Storage state is read on every call, so a change in mount state moves later writes to
        // the other directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 应用专属外部存储目录（getExternalFilesDir）
            dir = new File(context.getExternalFilesDir(null), LOG_DIR);
        } else {
            // 内部存储目录（getFilesDir），完全私有，无需权限
            dir = new File(context.getFilesDir(), LOG_DIR);
        }

        // 创建目录（仅当目录不存在时创建）
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Failed to create log directory");
        }
        // FileWriter creates the file on its first append; the name follows the date in the
        // default time zone, so writes roll over to a new file each day.
        return new File(dir, fileName);
    }

    // 清理旧日志（保留最近的MAX_LOG_FILES个文件）
    private void cleanOldLogs() {
        // 与写入时使用同一目录
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(context.getExternalFilesDir(null), LOG_DIR);
        } else {
            dir = new File(context.getFilesDir(), LOG_DIR);
        }
        if (!dir.exists()) return;

        // 遍历目录下所有.log文件
        File[] files = dir.listFiles((d, name) -> name.startsWith(LOG_PREFIX) && name.endsWith(LOG_EXT));
        if (files == null || files.length <= MAX_LOG_FILES) return;

        // 按修改时间排序，旧文件优先删除
        Arrays.sort(files, (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
        // Example: with 9 matching files this deletes indices 0 and 1, the two least recently
        // modified, leaving 7; files lacking the iot_ prefix or the .log suffix are never counted
        // or deleted.
        for (int i = 0; i < files.length - MAX_LOG_FILES; i++) {
            // noinspection ResultOfMethodCallIgnored
            files[i].delete();
        }
    }

    // 释放资源（退出时调用）
    public void shutdown() {
        // Writes already queued still run, but this returns without waiting for them.
        executor.shutdown();
    }
}
