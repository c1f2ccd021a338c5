package com.quatatec.finance.ui.invest.detail;

import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.DateTimeUtils;

import org.wltea.expression.datameta.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates a server-supplied profit formula against the product's fields and the amount entered.
 */
public class ProfitFormulaEvaluator {

    public static double evaluateProfit(NormProject productDetailInfo, String formula, double buyMoney) {
        double profit = 0.0;
        try {
            List<c> list = new ArrayList<c>();
            // Names registered here are the variables a formula may use; renaming one breaks
            // formulas that reference it.
            list.add(c.a("minAnnualRate", productDetailInfo.minAnnualRate));
            list.add(c.a("term", productDetailInfo.term));
            list.add(c.a("monthdays", DateTimeUtils.getDayLimit()));
            list.add(c.a("amount", productDetailInfo.amount));
            list.add(c.a("monthRepayAmount", productDetailInfo.monthRepayAmount));
            list.add(c.a("productAmount", productDetailInfo.productAmount));
            list.add(c.a("notHoldingDay", productDetailInfo.notHoldingDay));
            list.add(c.a("buyMoney", buyMoney));
            // Any exception, such as a bad formula or a missing field, is swallowed and the result
            // stays 0.0, so callers cannot tell a failure from zero profit.
            profit = FormatUtils.evaluateExpression(formula, list);
        } catch (Exception e) {
        }
        return profit;
    }

    /**
     * Like evaluateProfit, but also exposes buyCreditMoney to the formula.
     */
    public static double evaluateProfitWithCredit(NormProject productDetailInfo, String formula, double buyMoney, double buyCreditMoney) {
        double profit = 0.0;
        try {
            List<c> list = new ArrayList<c>();
            list.add(c.a("minAnnualRate", productDetailInfo.minAnnualRate));
            list.add(c.a("term", productDetailInfo.term));
            list.add(c.a("monthdays", DateTimeUtils.getDayLimit()));
            list.add(c.a("amount", productDetailInfo.amount));
            list.add(c.a("monthRepayAmount", productDetailInfo.monthRepayAmount));
            list.add(c.a("productAmount", productDetailInfo.productAmount));
            list.add(c.a("notHoldingDay", productDetailInfo.notHoldingDay));
            list.add(c.a("buyCreditMoney", buyCreditMoney));
            list.add(c.a("buyMoney", buyMoney));
            profit = FormatUtils.evaluateExpression(formula, list);
        } catch (Exception e) {
        }
        return profit;
    }

}
