/*
 * Downloads a generated spreadsheet from a URL into the app's external files directory and shows
 * progress in a horizontal ProgressDialog. Once the file arrives, its path is passed to
 * ShareUtil.shareFile. The constructor builds the dialog, downloadExcel then derives the file name
 * and target path, and updateProgress shows the dialog on its first call. The file name and path
 * are static, so every instance shares them and each new download replaces them.
 */
package app.common.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.base.BaseActivity;

import java.io.File;

import app.common.widget.AppPrefs;
import app.common.widget.ShareUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

public class ExcelExporter {
    public static String excelFileName = "";
    /**
     * Resolved once when the class loads, so MyApplication's instance must already exist at that
     * point.
     */
    public static String exportDir = MyApplication.getInstance().getExternalFilesDir("").getAbsolutePath();
    public static String savePath = "";

    public ProgressDialog progressDialog;


    public ExcelExporter(Activity activity) {
        initProgressDialog(activity, "正在导出数据");
    }

    public static String getSavePath() {
        return savePath;
    }

    public void downloadExcel(final BaseActivity activity, String excelUrl) {
        String[] urls = excelUrl.split("/");
        excelFileName = urls[urls.length - 1];
        savePath = exportDir + File.separator + excelFileName;
        File file = new File(savePath);

        if (file.exists()) {
            file.deleteOnExit();
        }

        Logger.d("=====savePath " + savePath);
        Logger.d("=====excelUrl " + excelUrl);

        updateProgress("正在生成数据，请勿关闭", 0);

        GetRequest request = OkGo.get(excelUrl)
                .tag(activity);


        request.execute(new FileCallback(exportDir, excelFileName) {


            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // A failed download clears the stored app download version to an empty string.
                AppPrefs.setAppDownloadver(MyApplication.getInstance(), "");
                Logger.d("=====下载失败" + response.getException().getMessage());
                dismissProgress();
                activity.showToast("下载失败");
            }


            @Override
            public void downloadProgress(Progress progress) {
                // Percent done is computed in long before the cast: 512 of 2048 bytes gives 51200
                // / 2048 = 25.
                int size = (int) (progress.currentSize * 100 / progress.totalSize);
                updateProgress("正在生成数据，请勿关闭", size);
            }

            @Override
            public void onSuccess(Response<File> response) {
                dismissProgress();
                ShareUtil.shareFile(activity, getSavePath());
            }
        });
    }

    public final void initProgressDialog(Activity activity, String title) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(title);
    }


    public void updateProgress(String message, int progress) {
        if (progressDialog == null)
            return;
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setMessage(message);
        progressDialog.setProgress(progress);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
