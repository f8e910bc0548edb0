/*
 * Downloads the resource at a URL with an HTTP GET into a fixed APK file in a folder on external
 * storage, and returns that file. As bytes arrive, it reports whole-number percent progress
 * through the listener's onSuccess. If storage is not mounted or the folder cannot be made, it
 * calls onFail(null) and returns null. Network and I/O exceptions propagate to the caller.
 */
package com.velbeza.slac.func.utils;

import android.os.Build;
import android.os.Environment;
import androidx.annotation.RequiresApi;

import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static File getFileFromServer(String path, final CommonListener commonListener) throws Exception {
        File file = null;
        // When external storage is not mounted, no connection is opened at all.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // getContentLength returns -1 when the server sends no length, and then the loop below
            // writes the file without reporting any progress.
            long allSize = conn.getContentLength();
            LogUtil.e("testCheckVersion", allSize + "---");//根据响应获取文件大小
            InputStream is = conn.getInputStream();
            FileOutputStream fos = null;
            try {
                String mStoragePath = Environment.getExternalStorageDirectory().toString() + "/SLACTV";
                //得到文件储存地址
                File mediaStorageDir = new File(mStoragePath);//根据地址创建文件
                // The folder is reused if present. If it is absent and mkdirs fails, the listener
                // gets onFail and the method returns null.
                if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {//存在或者创建出目录
                    file = new File(mediaStorageDir.getPath() + File.separator + "slactv.apk");
                    // FileOutputStream truncates an existing file, so each download replaces the
                    // previous APK at the same path.
                    fos = new FileOutputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    // 定义总共读了多少
                    long total = 0;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        // Multiplying before dividing keeps the integer percent accurate: with
                        // allSize 2048, the first 1024-byte chunk gives 1024*100/2048 = 50.
                        // onSuccess fires once per chunk, so the same percent can repeat.
                        if (allSize > 0) {
                            LogUtil.e("下载量", "当前下载量为：" + total * 100 / allSize);
                            // 计算进度  主要 类型转换 否则结果就是0 或者 100
                            commonListener.onSuccess(total * 100 / allSize);
                        }
                    }
                    fos.close();
                    bis.close();
                    is.close();
                } else {
                    commonListener.onFail(null);
                }
            } finally {
                // The finally block releases the output, the input and the connection on success
                // and on exception alike.
                if (fos != null) {
                    fos.close();
                }
                is.close();
                conn.disconnect();
            }
        } else {
            commonListener.onFail(null);
        }
        return file;
    }
}
