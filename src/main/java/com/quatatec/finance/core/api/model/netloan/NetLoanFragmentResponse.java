/*
 * Net loan page payload, a list of categories; getParseType gives the wrapped type for parsing.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class NetLoanFragmentResponse implements Serializable {

    public List<NetLoanFragmentCategory> categories;

    /**
     * 获取解析结果的类型
     * @return 解析结果的类型
     */
    public static Type getParseType() {
        // Resolves to Response<NetLoanFragmentResponse>, so the parser expects the wrapper around
        // the categories.
        return new NetLoanFragmentResponseType().getType();
    }
}
