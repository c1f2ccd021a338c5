package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 基金首页的一个分类及其中的基金
 */
public class FundCategoryModel implements Serializable {

    /**
     * No parse type of its own; it is parsed as the list elements of FundListModel.
     */
    public String categoryName;
    public String categoryDesc;
    public ArrayList<CategoryList> list;

    public static class CategoryList implements Serializable {
        public String fundcode;
        public String fundname;
        public String fundtype;
        /**
         * A missing nav or growth_year parses to 0.0, not null.
         */
        public double nav;
        public double growth_year;
    }
}
