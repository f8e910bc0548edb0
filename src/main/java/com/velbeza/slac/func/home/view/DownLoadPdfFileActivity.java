/*
 * Downloads a PDF from the "url" intent extra and shows it in a PDFView. On Android 12 and 12L
 * (API 31 and 32), setViewAndData first checks the storage permissions and, if they are missing,
 * requests them, so the download starts from onRequestPermissionsResult instead.
 * downloadAndOpenFile streams the OkHttp response on a background thread into a file under the
 * app's external files directory, named from Md5Tool.hashKey of the URL. openFile then loads that
 * file on the UI thread. onDestroy recycles the viewer and clears the field, so a download that
 * finishes late finds no view to load into.
 */
package com.velbeza.slac.func.home.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.xweb.Md5Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownLoadPdfFileActivity extends BaseActivity {
    private String TAG = "DownLoadPdfFileActivity";

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    private String url;
    private String title;
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult, so results for
     * other requests are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;



    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_pdf_file;
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);

        if(isTablet()){
            // CommentUtil.dip2px turns 30 dp into pixels for the current screen density before it
            // is used as the top padding.
            llLayout.setPadding(0, CommentUtil.dip2px(this,30),0,0);
        }

        // The same url string is both the download address and the key for the cache file name, so
        // a given URL always maps to the same local file.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setTitle(title);


        // Android 12处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // 检查读写存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 已获得权限，下载并打开文件
                downloadAndOpenFile(url);
            } else {
                // 请求读写存储权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        } else {
            // Android 11及以下版本，以及Android 13及以上版本（应用专属存储无需权限）
            downloadAndOpenFile(url);
        }


    }

    private void downloadAndOpenFile(String fileUrl) {
        // A zero-length file left by an earlier attempt is removed here. A non-empty file is kept,
        // but the download below still runs and later overwrites it.
        final File file = getCacheFile(this.url);
        if (file.exists() && file.length() <= 0) {
            Log.d(TAG,"删除空文件！！");
            file.delete();
        }

        // enqueue runs the callbacks on an OkHttp background thread, which is why openFile and the
        // error toast in the catch block post their UI work with runOnUiThread.
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "文件下载失败==" + e.getMessage());
                ToastUtil.showShortToast("加载失败");
                System.out.println("FormatFileActivity------ 文件下载失败");
                File file = getCacheFile(DownLoadPdfFileActivity.this.url);
                if (!file.exists()) {
                    Log.d(TAG, "删除下载失败文件");
                    System.out.println("FormatFileActivity------ 删除下载失败文件");
                    file.delete();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "下载文件-->onResponse");
                System.out.println("FormatFileActivity------ 下载文件-->onResponse");
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status is thrown into the catch block, so it gets the same cleanup
                    // and "加载失败" toast as a broken stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody responseBody = response.body();
                    is = responseBody.byteStream();
                    // total is used only for the progress percentage that is logged; the bytes are
                    // written whatever its value.
                    final long total = responseBody.contentLength();
                    long sum = 0;
                    File cacheDir = getCacheDir(DownLoadPdfFileActivity.this.url);
                    if (!cacheDir.exists()) {
                        // If the directory cannot be created, the method returns before any file
                        // is opened; the finally block still closes the response stream.
                        boolean mkdirs = cacheDir.mkdirs();
                        if (!mkdirs) {
                            Log.d(TAG, "创建缓存目录： 失败");
                            return;
                        }
                        Log.d(TAG, "创建缓存目录： " + cacheDir.toString());
                        System.out.println("FormatFileActivity------ 创建缓存目录： " + cacheDir.toString());
                    }

                    File file = getCacheFile(DownLoadPdfFileActivity.this.url);
                    Log.d(TAG, "创建缓存文件： " + file.toString());
                    System.out.println("FormatFileActivity------ 创建缓存文件： " + file.toString());
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    // Opening a FileOutputStream without append truncates the file, so a
                    // re-download replaces the old content rather than adding to it.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Worked example: after two reads of 2048 bytes from a 16384-byte body,
                        // sum is 4096 and progress is (int)(4096 / 16384 * 100) = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        Log.d(TAG, "写入缓存文件" + file.getName() + "进度: " + progress);
                        System.out.println("FormatFileActivity------ 写入缓存文件" + file.getName() + "进度: " + progress);
                    }
                    fos.flush();
                    //下载完成

                    Log.d(TAG, "文件下载成功,准备展示文件。");
                    // 文件下载成功，进行预览
                    openFile(file);
                } catch (Exception e) {
                    Log.d(TAG, "文件下载异常 = " + e.toString());
                    System.out.println("FormatFileActivity------ 文件下载异常： " + e.toString());
                    // fos is non-null only once the file has been opened for writing, so a partly
                    // written file is deleted only when writing had actually begun.
                    if (fos != null) {
                        getCacheFile(DownLoadPdfFileActivity.this.url).delete();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast("加载失败");
                        }
                    });
                } finally {
                    //关闭IO流
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds <external files dir>/kongtiao_app/<name>. getExternalFilesDir is app-specific
     * storage, which Android removes when the app is uninstalled.
     */
    private File getCacheFile(String paramString) {
        File file1 = new File(getExternalFilesDir(null), "kongtiao_app");
        File file2 = new File(file1, getFileName(paramString));
        Log.d(TAG, "缓存文件 = " + file2.toString());
        return file2;
    }

    /**
     * Same directory as getCacheFile, but the name always ends in ".html" whatever the URL's own
     * extension.
     */
    private String getCacheFilePath(String paramString) {
        File file1 = new File(getExternalFilesDir(null), "kongtiao_app");
        return new File(file1, getFileNameHtml(paramString)).getAbsolutePath();
    }

    private File getCacheDir(String paramString) {
        return new File(getExternalFilesDir(null), "kongtiao_app");
    }

    private String getFileName(String paramString) {
        // For a URL ending in "doc.pdf" this gives hashKey(url) + ".pdf". With no extension,
        // getFileType returns "" and the name ends in a bare ".".
        return Md5Tool.hashKey(paramString) + "." + getFileType(paramString);
    }

    private String getFileNameHtml(String paramString) {
        return Md5Tool.hashKey(paramString) + ".html";
    }

    /**
     * Returns the text after the last '.', or "" when the input is empty, null or has no dot after
     * the last '/'. For
     * example, "a/b/doc.pdf" gives "pdf".
     */
    private String getFileType(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            Log.d(TAG, "paramString---->null");
            return "";
        }
        Log.d(TAG, "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        // The '/' test ignores dots in directory names: for "a.b/c" the last '.' is at 1, before
        // the last '/' at 3, so the result is "". Anything after the dot stays in the result, so
        // "x.pdf?v=1" gives "pdf?v=1".
        if (i <= -1 || i < paramString.lastIndexOf('/')) {
            Log.d(TAG, "i <= -1");
            return "";
        }
        paramString = paramString.substring(i + 1);
        Log.d(TAG, "paramString.substring(i + 1)------>" + paramString);
        return paramString;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean allPermissionsGranted = true;
            // A single denied entry blocks the download. An empty grantResults array leaves the
            // flag true, because the loop never runs.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (allPermissionsGranted) {
                downloadAndOpenFile(url);
            } else {
                ToastUtil.showShortToast("未授予必要的读写权限，无法进行操作");
            }
        }
    }

    private void openFile(final File file) {
        // 在主线程中执行展示文件的操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pdfView is null after onDestroy, so a download that completes after the activity
                // is gone loads nothing.
                if (DownLoadPdfFileActivity.this.pdfView == null) {
                    return;
                }
                if (DownLoadPdfFileActivity.this.pdfView.isRecycled()) {
                    DownLoadPdfFileActivity.this.pdfView.recycle();
                }
                // Vertical scrolling from page 0, with double-tap zoom, antialiasing, no gap
                // between pages, no scroll handle, no password and no annotation rendering.
                DownLoadPdfFileActivity.this.pdfView.fromFile(file).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(false).password(null).scrollHandle(null).enableAntialiasing(true).spacing(0).load();
            }
        });
    }


    @Override
    protected String getMyTitle() {
        return "";
    }


    @Override
    protected void onDestroy() {
        // Before super.onDestroy(), whose unbinding clears pdfView.
        if (pdfView != null && !pdfView.isRecycled()) {
            pdfView.recycle();
        }
        // The pending openFile runnable checks for null, so clearing the field here makes any
        // later load return early.
        pdfView = null;
        super.onDestroy();
    }
}
