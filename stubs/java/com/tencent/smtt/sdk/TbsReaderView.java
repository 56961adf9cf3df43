/*
 * Stand-in for com.tencent.smtt.sdk.TbsReaderView, the document reader of the Tencent X5 (TBS)
 * core, which can't be had here. Without the core no file type can be opened, so preOpen says no.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /**
     * False: the file type can't be opened.
     */
    public boolean preOpen(String fileType, boolean isDownload) {
        return false;
    }

    public void openFile(Bundle bundle) {
    }

    public void onStop() {
    }
}
