/*
 * Shares one OkHttpClient among callers and declares the listener through which
 * FileDownloadCallback reports progress, success and failure.
 */
package app.device;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
        void onProgress(int progress);
        void onSuccess(String filePath);
        void onFailure(String error);
    }
}
