/*
 * Copies a finished risk assessment from a broadcast intent into the cached user info and saves it
 * through AccountManager.
 */
package com.quatatec.finance.ui;

import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.core.api.model.AssessmentResult;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.Logger;

class AssessmentUpdateTask extends ContextRunnable {
    final AssessmentReceiver receiver;
    final Intent intent;

    AssessmentUpdateTask(AssessmentReceiver receiver, Context context, Intent intent) {
        super(context);
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void postRun() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        Logger.d(receiver.fragHome.TAG, "刷用户数据。。。。。。。。。userInfo:" + userInfo);
        // Without cached user info there is nothing to update, so both the intent and the result
        // are ignored.
        if (userInfo == null) {
            return;
        }
        // The result is stored under the extra key AssessmentResult's fully qualified class name.
        // A missing or null extra ends the task without any change.
        AssessmentResult result = (AssessmentResult) intent.getSerializableExtra(AssessmentResult.class.getName());
        if (result == null) {
            return;
        }

        Logger.d(receiver.fragHome.TAG, "刷用户数据。。。。。。。。。assessmentResult:" + result);
        // Receiving a result always marks the assessment as present and not expired, whatever the
        // previous values were. Only the level name and score are copied from the result.
        userInfo.hasRiskAssessment = true;
        userInfo.riskAssessmentExpired = false;
        userInfo.riskAssessmentLevelName = result.riskAssessmentLevelName;
        userInfo.riskAssessmentScore = result.riskAssessmentScore;
        // Saving is required; otherwise the changes stay only on the in-memory object.
        AccountManager.getInstance().saveUserInfo(userInfo);
    }
}
