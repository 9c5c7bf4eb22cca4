/*
 * Streams an OkHttp response body into a file and reports to a HttpClientHolder.DownloadListener.
 * OkHttp calls onFailure for transport errors and onResponse otherwise. Each path ends in at most
 * one onSuccess or onFailure, with onProgress calls in between while the body is copied. The
 * listener may be null; the file is then still written, but nothing is reported.
 */
package app.device;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloadCallback implements Callback {

    public final HttpClientHolder.DownloadListener listener;
    public final String filePath;

    public FileDownloadCallback(HttpClientHolder.DownloadListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onFailure("Download failed: " + e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // When isSuccessful() is false, nothing is written to disk and only onFailure is called.
        if (!response.isSuccessful()) {
            if (listener != null) {
                listener.onFailure("Server returned error: " + response.code());
            }
            // The body is never read on this path, so closing the response here releases the
            // connection.
            response.close();
            return;
        }

        File file = new File(filePath);
        // contentLength is -1 when the length is unknown; the totalBytes > 0 check then suppresses
        // progress instead of dividing by a non-positive total.
        long totalBytes = response.body().contentLength();
        long bytesWritten = 0;

        // Try-with-resources closes both streams, including on the IOException path below.
        try (InputStream inputStream = response.body().byteStream();
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
                bytesWritten += bytesRead;
                if (listener != null && totalBytes > 0) {
                    // Multiplying before dividing keeps integer precision: 2,048 of 8,192 bytes
                    // gives 204800 / 8192 = 25.
                    listener.onProgress((int) (bytesWritten * 100 / totalBytes));
                }
            }

            // 通知下载成功
            if (listener != null) {
                listener.onSuccess(filePath);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure("Failed to save file: " + e.getMessage());
            }
        }
    }
}
