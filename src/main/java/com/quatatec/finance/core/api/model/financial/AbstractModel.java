/*
 * Base type for product list entries. It holds the display and rate fields shared by both product
 * versions. Each subclass maps its own status data to an ItemStatus code through calculateStatus,
 * so callers can treat list cells the same way whichever version they come from.
 */
package com.quatatec.finance.core.api.model.financial;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractModel implements Serializable {
    public String url;
    public String name;
    public String type;

    public double baseRate;// 基础利率
    public double addRate;// 加入利率
    public double rewardRatio;// 已加入金额和起投金额的比例：x/y
    public double remainingAmount;// 剩余可购买金额
    public double maxAnnualRate;// 最大预期年化收益率
    public double minAnnualRate;// 最小预期年化收益率

    public String startInvestingTime;// 开始认购时间
    public List<Activity> extensions;

    /**
     * Returns one of the ItemStatus constants; each subclass derives it from its own status field.
     */
    public abstract int calculateStatus();

    /**
     * Tag attached to a product through extensions; the STYLE constants name the values
     * positionStyle may carry.
     */
    public static class Activity implements Serializable {
        public static final int STYLE_SQUARE = 1;
        public static final int STYLE_MARK = 2;
        public static final int STYLE_SQUARE_MARK = 3;

        public String name;
        public String bgColor;
        public String color;
        public String description;
        public String linkUrl;
        public int positionStyle;
        public int type;
    }

}
