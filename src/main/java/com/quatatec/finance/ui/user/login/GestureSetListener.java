/*
 * Drives a two-step gesture setup: the first drawing is checked for length and stored as the
 * password, and the second must match it. firstStep carries this state between gesture events, and
 * a mismatch on the second step sets it back to true so setup starts over. Progress is mirrored on
 * the thumbnail view and the result text. Success saves the key to AccountManager before the
 * activity finishes.
 */
package com.quatatec.finance.ui.user.login;

import android.widget.Toast;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.gestureLock.GestureLockView;

class GestureSetListener implements GestureLockView.OnGestureEventListener {
    boolean firstStep = true; // 首次还是再次
    final GestureKeySettingActivity owner;
    GestureSetListener(GestureKeySettingActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onBlockSelected(int cId) {
        Logger.debug("GestureKeySettingActivity", "onBlockSelected position:" + cId);
        owner.mThumbnailView.setItemState(cId, true);
    }

    @Override
    public void onGestureEvent(boolean matched) {
        if (firstStep) {
            owner.mThumbnailView.clearItemState();
            // Fewer than 4 selected blocks is rejected and the first step is repeated; for
            // example, 3 blocks shows the error text and leaves firstStep true.
            if (owner.mGestureLockView.getUserInputLength() < 4) {
                owner.mResultTv.setTextColor(owner.mErrorColor);
                owner.mResultTv.setText(R.string.gesture_first_set_error);
                owner.mGestureLockView.onGestureStart();
            } else {
                owner.mResultTv.setTextColor(owner.mNormalColor);
                owner.mResultTv.setText(R.string.gesture_second_set);
                // The MD5 of the first drawing becomes the expected password that the second
                // drawing is compared against.
                owner.mGestureLockView.setPassword(owner.mGestureLockView.getUserInputMd5());
                firstStep = false;
                owner.mGestureLockView.onGestureStart();
            }
        } else {
            if (matched) { // gesture same
                owner.mResultTv.setTextColor(owner.mNormalColor);
                owner.mResultTv.setText(R.string.gesture_second_set_ok);
                Toast.makeText(owner, R.string.gesture_set_ok, Toast.LENGTH_SHORT).show();
                AccountManager.getInstance().setGestureKey(owner.mGestureLockView.getUserInputMd5(), true);
                AccountManager.getInstance().setAutoToken(AccountManager.getInstance().getAutoToken());
                // Finishing is not done here but posted 300 ms later through
                // FinishAfterSetRunnable.
                owner.mResultTv.postDelayed(new FinishAfterSetRunnable(this), 300L);
            } else {
                owner.mResultTv.setTextColor(owner.mErrorColor);
                owner.mResultTv.setText(R.string.gesture_second_set_error);
                owner.mGestureLockView.onGestureStart();

                // restart
                firstStep = true;
                owner.mThumbnailView.clearItemState();
            }
        }
    }

    @Override
    public void onUnmatchedExceedBoundary() {

    }
}
