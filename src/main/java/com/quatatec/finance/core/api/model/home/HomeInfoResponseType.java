package com.quatatec.finance.core.api.model.home;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;

/**
 * 首页数据
 */
final class HomeInfoResponseType extends TypeToken<Response<HomeInfo>> {
}
