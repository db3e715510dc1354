/*
 * Answers a long press on a picture with a bottom dialog offering save, report and cancel. Save
 * downloads the picture's URL into the app image folder and shows the saved path in a toast once
 * the download succeeds. Report opens a report dialog, and the text the user submits there is
 * passed on to the callback given at construction.
 */
package com.brireno.sample.community.listener;

import android.content.Context;

import com.brireno.sample.R;
import com.brireno.sample.misc.AppSettings;
import com.brireno.sample.widget.dialog.BottomTwoBtnDialog;
import com.brireno.sample.widget.dialog.ReportDialog;
import com.mn.tiger.download.TGDownloadManager;
import com.mn.tiger.download.TGDownloadParams;
import com.mn.tiger.download.TGDownloader;
import com.mn.tiger.download.observe.TGDownloadObserver;
import com.mn.tiger.utility.ToastUtils;

public class SimplePictureItemClickListener implements PictureItemClickListener {
    private Context context;
    /**
     * May be null; submitted report text is then dropped.
     */
    private ReportCallBack callBack;

    public SimplePictureItemClickListener(Context context,ReportCallBack callBack){
        this.context = context;
        this.callBack = callBack;
    }
    @Override
    public void onItemLongClick(final String picurl, int position) {
        // The up button saves and the down button reports; the done button is labelled cancel and
        // gets no handler here.
        final BottomTwoBtnDialog dialog = new BottomTwoBtnDialog(context);
        dialog.setUpBtnText(context.getString(R.string.dialog_svae_btn_txt));
        dialog.setDownBtnText(context.getString(R.string.dialog_report_btn_txt));
        dialog.setDoneBtnText(context.getString(R.string.dialog_cancel_btn_txt));
        dialog.setOnDialogClickListener(new BottomTwoBtnDialog.OnDialogClickListener() {
            @Override
            public void onUpClick() {
                // The file name is the text after the last slash, so .../photos/cat.png gives
                // cat.png; with no slash, lastIndexOf is -1, so the whole URL is used.
                final String fileName = picurl.substring(picurl.lastIndexOf("/") + 1, picurl.length());
                TGDownloadManager downloadManager = new TGDownloadManager(context);
                TGDownloadParams downloadParams = new TGDownloadParams();
                downloadParams.setUrl(picurl);
                downloadParams.setSavePath(AppSettings.IMAGE_FOLDER + fileName);
                int taskId = downloadManager.start(downloadParams);
                // Only success is handled; the toast shows the full saved path.
                downloadManager.registerDownloadObserver(taskId, new TGDownloadObserver() {


                    @Override
                    public void onSuccess(TGDownloader downloader) {
                        super.onSuccess(downloader);
                        ToastUtils.showToast(context, String.format(context.getString(R.string.dialog_save_picture_success), AppSettings.IMAGE_FOLDER + fileName));
                    }
                });
            }

            @Override
            public void onDownClick() {
                ReportDialog reportDialog = new ReportDialog(context, new ReportCallBack() {
                    @Override
                    public void onReport(final String reportContent) {
                        if(callBack != null){
                            callBack.onReport(reportContent);
                        }
                    }
                });
                reportDialog.show();
            }
        });
        dialog.show();
    }

}
