/*
 * Bugly Beta patch listener that writes one info line, under the tag "Tinker", for each patch
 * stage: received, download success or failure, apply success or failure, and rollback. Download
 * progress is not logged. None of the msg or patchFile arguments is included in the output.
 */
package com.quatatec.finance.tinker;

import android.util.Log;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class TinkerPatchListener implements BetaPatchListener {

    private static final String TAG = "Tinker";

    @Override
    public void onPatchReceived(String patchFile) {
        Log.i(TAG, "开始下载补丁");
    }

    /**
     * Left empty, so partial download progress produces no log output.
     */
    @Override
    public void onDownloadReceived(long savedLength, long totalLength) {

    }

    @Override
    public void onDownloadSuccess(String msg) {
        Log.i(TAG, "补丁下载成功");
    }

    @Override
    public void onDownloadFailure(String msg) {
        Log.i(TAG, "补丁下载失败");
    }

    @Override
    public void onApplySuccess(String msg) {
        Log.i(TAG, "补丁应用成功");
    }

    @Override
    public void onApplyFailure(String msg) {
        Log.i(TAG, "补丁应用失败");
    }

    @Override
    public void onPatchRollback() {
        Log.i(TAG, "补丁回滚");
    }

}
