package com.quatatec.finance.core.bus.event;

import com.quatatec.finance.core.http.HttpTypes;

/**
 * 基金排行列表的返回
 */
public class RankListEvent extends HttpTypes.SimpleResponse {
}
