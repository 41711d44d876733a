/*
 * Downloads a single url on AsyncTask's background thread and reports to a DownloadListener on the
 * main thread. onPreExecute signals the start. doInBackground streams the response body into a
 * temporary file and publishes whole-percent progress. onPostExecute turns the returned path into
 * success, or null into failure. When cancelled, the copy loop stops and the partial file is
 * deleted, and AsyncTask calls onCancelled instead of onPostExecute.
 */
package com.evvitix.nianfo.datautils.download;

import android.os.AsyncTask;

import com.evvitix.nianfo.util.FileUtils;
import com.evvitix.nianfo.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one url into a ".wtmp" file and renames it when complete. Type 4 is firmware, kept in
 * the firmware folder. The result is the final path, or null on failure.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
    public static final int TYPE_FIRMWARE = 4;

    private DownloadListener listener;
    private int type;

    public DownloadTask(DownloadListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground(String... urls) {
        // Only urls[0] is used. The firmware type takes its file from
        // FileUtils.getFirmwareCacheFile. Other types get a file in the cache directory whose name
        // is built from the url.
        File temp = type == TYPE_FIRMWARE ? FileUtils.getFirmwareCacheFile(urls[0])
                : FileUtils.createWtmpFile(FileUtils.getCacheDir(), FileUtils.buildUniqueFileName(urls[0]));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status is thrown so that it takes the same cleanup path as a network
                // error.
                throw new java.io.IOException("HTTP " + response.code());
            }
            // OkHttp reports -1 when the server sends no length, and progress is then never
            // published.
            long total = response.body().contentLength(), done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                // Reading stops at end of stream or at the first chunk boundary after cancel() is
                // seen.
                for (int n; (n = in.read(buffer)) > 0 && !isCancelled(); ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 3000 of 12000 bytes gives 3000 * 100 / 12000 = 25. done is a
                        // long, so done * 100 does not overflow.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            // This check runs after the streams have closed, so the file is no longer open when it
            // is deleted.
            if (isCancelled()) {
                temp.delete();
                return null;
            }
            // The result is whatever path FileUtils.stripWtmpSuffix gives for the finished
            // temporary file.
            return FileUtils.stripWtmpSuffix(temp.getPath()).getPath();
        } catch (Exception e) {
            // Any exception deletes the partial file and returns null, which onPostExecute reports
            // as onFailed.
            Logger.log("DownloadTask", "download of " + urls[0] + " failed: " + e.getMessage());
            temp.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            listener.onSuccess(path);
        } else {
            listener.onFailed();
        }
    }

    @Override
    protected void onCancelled() {
        listener.onCancel();
    }
}
