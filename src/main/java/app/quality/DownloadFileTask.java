/*
 * Packages the arguments of a quality download as a Runnable so the work can be posted to run
 * later. run passes them unchanged to QualityViewModel$downloadFile$1.callOnSuccessLambda. All six
 * fields are final, so their values are fixed when the task is built and are read on whichever
 * thread runs it.
 */
package app.quality;

import android.content.Context;

import com.peldarex.elves.vm.QualityViewModel;
import com.peldarex.elves.vm.QualityViewModel$downloadFile$1;

public final class DownloadFileTask implements Runnable {

    public final String url;
    public final QualityViewModel viewModel;
    public final Context context;
    public final String savePath;
    public final String fileName;
    public final String quality;

    public DownloadFileTask(String url, QualityViewModel viewModel, Context context, String savePath, String fileName, String quality) {
        this.url = url;
        this.viewModel = viewModel;
        this.context = context;
        this.savePath = savePath;
        this.fileName = fileName;
        this.quality = quality;
    }

    @Override
    public final void run() {
        // Argument order must match callOnSuccessLambda's parameters; four are Strings, so a swap
        // would still compile.
        QualityViewModel$downloadFile$1.callOnSuccessLambda(url, viewModel, context, savePath, fileName, quality);
    }
}
