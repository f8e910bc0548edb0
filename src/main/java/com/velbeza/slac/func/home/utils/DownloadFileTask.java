/*
 * Downloads one URL with OkHttp on a background thread and writes the body to a file in the
 * external storage root. The File, or a failure, is then reported to the listener on the UI
 * thread. doInBackground returns null for an unsuccessful response or an IOException, and
 * onPostExecute turns null into onDownloadFailure. The file name is always "downloaded_file." plus
 * the extension from getFileType, so a new download of the same type overwrites the last one.
 */
package com.velbeza.slac.func.home.utils;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFileTask extends AsyncTask<String, Void, File> {
    private DownloadListener listener;

    public DownloadFileTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... params) {
        // Only the first argument is used.
        String fileUrl = params[0];
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(fileUrl).build();

        // try-with-resources closes the response on every path, including an unsuccessful status.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                InputStream inputStream = response.body().byteStream();
                File file = new File(Environment.getExternalStorageDirectory(), "downloaded_file." + getFileType(fileUrl));
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    // The body is copied in 4096-byte chunks until read returns -1.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.close();
                    inputStream.close();
                    return file;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String getFileType(String url) {
        String fileType = "txt";
        if (url == null)
            return fileType;

        String end = url;
        int position = url.lastIndexOf('.');
        // The dot must not be the last character; "report.DOCX" gives "DOCX", while a URL with no
        // dot or ending in a dot keeps the whole URL, which matches no type.
        if ((position != -1) && (position < (url.length() - 1))) {
            end = url.substring(position + 1);
        }

        if (end != null) {
            // Matching ignores case and folds docx, pptx and xlsx into doc, ppt and xls; any other
            // extension stays "txt".
            if (end.equalsIgnoreCase("doc") || end.equalsIgnoreCase("docx"))
                fileType = "doc";
            else if (end.equalsIgnoreCase("ppt") || end.equalsIgnoreCase("pptx"))
                fileType = "ppt";
            else if (end.equalsIgnoreCase("xls") || end.equalsIgnoreCase("xlsx"))
                fileType = "xls";
            else if (end.equalsIgnoreCase("pdf"))
                fileType = "pdf";

        }
        return fileType;
    }


    @Override
    protected void onPostExecute(File file) {
        // With no listener the result is dropped.
        if (listener != null) {
            if (file != null) {
                listener.onDownloadSuccess(file);
            } else {
                listener.onDownloadFailure();
            }
        }
    }

    public interface DownloadListener {
        void onDownloadSuccess(File file);

        void onDownloadFailure();
    }
}
