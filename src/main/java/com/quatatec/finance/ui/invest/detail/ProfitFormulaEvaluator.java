/*
 * Computes a product's profit by evaluating a formula string with FormatUtils.evaluateExpression
 * against named variables built from a NormProject and the buy amount. Both methods build the same
 * variable set, and the second one also adds buyCreditMoney. Any exception while building the
 * variables or evaluating the formula makes either method return 0.0.
 */
package com.quatatec.finance.ui.invest.detail;

import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.DateTimeUtils;

import org.wltea.expression.datameta.Variable;

import java.util.ArrayList;
import java.util.List;

public class ProfitFormulaEvaluator {

    /**
     * The names used in a formula must match these variable names exactly. monthdays comes from
     * DateTimeUtils.getDayLimit rather than from the product.
     */
    public static double evaluateProfit(NormProject productDetailInfo, String formula, double buyMoney) {
        // 0.0 is also the result whenever the try block throws, for example when productDetailInfo
        // is null or evaluateExpression throws.
        double profit = 0.0;
        try {
            List<Variable> list = new ArrayList<Variable>();
            list.add(Variable.createVariable("minAnnualRate", productDetailInfo.minAnnualRate));
            list.add(Variable.createVariable("term", productDetailInfo.term));
            list.add(Variable.createVariable("monthdays", DateTimeUtils.getDayLimit()));
            list.add(Variable.createVariable("amount", productDetailInfo.amount));
            list.add(Variable.createVariable("monthRepayAmount", productDetailInfo.monthRepayAmount));
            list.add(Variable.createVariable("productAmount", productDetailInfo.productAmount));
            list.add(Variable.createVariable("notHoldingDay", productDetailInfo.notHoldingDay));
            // For example, with the formula buyMoney*minAnnualRate*term/365, buyMoney 10000,
            // minAnnualRate 0.05 and term 90, the result is 10000*0.05*90/365, about 123.29.
            list.add(Variable.createVariable("buyMoney", buyMoney));
            profit = FormatUtils.evaluateExpression(formula, list);
        } catch (Exception e) {
        }
        return profit;
    }

    /**
     * Works the same as evaluateProfit but also binds buyCreditMoney, so a formula can refer to
     * the credit amount separately from buyMoney.
     */
    public static double evaluateProfitWithCredit(NormProject productDetailInfo, String formula, double buyMoney, double buyCreditMoney) {
        double profit = 0.0;
        try {
            List<Variable> list = new ArrayList<Variable>();
            list.add(Variable.createVariable("minAnnualRate", productDetailInfo.minAnnualRate));
            list.add(Variable.createVariable("term", productDetailInfo.term));
            list.add(Variable.createVariable("monthdays", DateTimeUtils.getDayLimit()));
            list.add(Variable.createVariable("amount", productDetailInfo.amount));
            list.add(Variable.createVariable("monthRepayAmount", productDetailInfo.monthRepayAmount));
            list.add(Variable.createVariable("productAmount", productDetailInfo.productAmount));
            list.add(Variable.createVariable("notHoldingDay", productDetailInfo.notHoldingDay));
            list.add(Variable.createVariable("buyCreditMoney", buyCreditMoney));
            list.add(Variable.createVariable("buyMoney", buyMoney));
            profit = FormatUtils.evaluateExpression(formula, list);
        } catch (Exception e) {
        }
        return profit;
    }

}
