package app.device;

import f.w;

public class HttpClientHolder {

    /**
     * Created once when the class initializes and shared by every caller.
     */
    public static final w client = new w();

    /**
     * onProgress receives the percentage that FileDownloadCallback computes.
     */
    public interface DownloadListener {
        void onProgress(int progress);
        void onSuccess(String filePath);
        void onFailure(String error);
    }
}
