/*
 * Holds a list of element and suffix pairs, each SubSuffix naming a mark and the suffix text
 * paired with it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SuffixBean implements Serializable {

    public static class SubSuffix {
        /**
         * element: "投资" // 标记名称
         * suffix: "投资" // 标记后缀
         * */
        public String element;
        public String suffix;
    }

    private static final long serialVersionUID = 1L;
    public List<SubSuffix> elements;

    /**
     * Returns Response<SuffixBean> so elements is read as SubSuffix objects.
     */
    public static Type getParseType() {
        return new TypeToken<Response<SuffixBean>>() {
        }.getType();
    }

}
