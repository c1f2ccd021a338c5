/*
 * Filter criteria for the investment product list. Each Condition names a group and holds its
 * selectable ConditionItem entries, and each item has a display name and a key. Both lists start
 * empty rather than null.
 */
package com.quatatec.finance.core.api.model.financial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投资产品列表的查询条件
 */
public class InvestFilterCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Condition> list = new ArrayList<>();


    public static class Condition implements Serializable{

        public String name;
        public ArrayList<ConditionItem> conditionItem = new ArrayList<>();

    }

    public static class ConditionItem implements Serializable{

        public String name;
        public String key;
    }
}
