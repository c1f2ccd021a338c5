package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 基金首页推荐列表：分类列表、查看全部基金的授权状态、搜索/介绍/风险提示入口
 */
public class FundListModel extends ListResponeData<FundCategoryModel> {

    /**
     * "1" 已授权查看全部基金
     */
    public String qryallfund;
    /**
     * Left null when absent, and so are any of its three links.
     */
    public XnolData xnolData;

    public static class XnolData implements Serializable {
        public LinkInfo search;
        public LinkInfo introduction;
        public LinkInfo riskTips;
    }

    public static class LinkInfo implements Serializable {
        public String title;
        public String desc;
        public String url;
    }

    /**
     * Wrapped in Response. Each list element is a FundCategoryModel.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundListModel>>() {
        }.getType();
    }
}
