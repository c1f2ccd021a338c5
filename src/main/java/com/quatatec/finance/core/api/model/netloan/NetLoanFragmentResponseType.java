package com.quatatec.finance.core.api.model.netloan;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;

/**
 * 网贷页数据
 */
final class NetLoanFragmentResponseType extends TypeToken<Response<NetLoanFragmentResponse>> {
}
