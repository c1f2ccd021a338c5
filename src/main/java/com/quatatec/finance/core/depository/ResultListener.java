/*
 * Callback for the outcome of a depository sync; SyncRequester passes both constants as the code
 * argument of onFailure.
 */
package com.quatatec.finance.core.depository;

import com.quatatec.finance.core.api.model.DepositoryResult;

public interface ResultListener {
    public static final int SUCCESS_CODE = 257;
    public static final int FAILURE_CODE = 258;

    /**
     * @param errorMsg 错误信息
     */
    public void onFailure(String errorMsg, int code);

    /**
     * @param depositoryResult 操作结果成功
     */
    public void onSuccess(DepositoryResult depositoryResult);
}
