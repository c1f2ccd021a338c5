/*
 * Investment section tab: its type key plus the InvestSecondCategory entries beneath it.
 */
package com.quatatec.finance.core.api.model.financial;

import java.io.Serializable;
import java.util.List;

/**
 * 投资栏目Tab，二级标题
 */
public class InvestCategory implements Serializable {
    public String desc;
    public String name;
    public String type;
    public List<InvestSecondCategory> categories;
}
