/*
 * Account summary: totals and frozen amounts, plus a list of ClassifyAmount entries that split the
 * assets by type. Gson fills it from a Response<UserAccountV2>, and both classes print their
 * fields through toString.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class UserAccountV2 implements Serializable {
    public double totalAssets;
    public double balance;
    public double withdrawFrozen;
    public double renewFrozen;
    public double couponFrozen;
    public List<ClassifyAmount> list;

    public static class ClassifyAmount {
        /**
         * Declaring the three-argument constructor removes Java's implicit one, so this restores a
         * no-argument constructor for reflective creation.
         */
        public ClassifyAmount() {
        }

        public ClassifyAmount(String type, String typeText, double amount) {
            this.type = type;
            this.typeText = typeText;
            this.amount = amount;
        }

        public String type;
        public String typeText;
        public double amount;

        @Override
        public String toString() {
            // Null Strings print as 'null' inside the quotes, e.g. type='null'.
            return "ClassifyAmount{" +
                    "type='" + type + '\'' +
                    ", typeText='" + typeText + '\'' +
                    ", amount=" + amount +
                    '}';
        }
    }



    public static Type getParseType() {
        return new TypeToken<Response<UserAccountV2>>() {
        }.getType();
    }

    @Override
    public String toString() {
        // The list prints through each element's ClassifyAmount.toString, or as null when absent.
        return "UserAccountV2{" +
                "totalAssets=" + totalAssets +
                ", balance=" + balance +
                ", withdrawFrozen=" + withdrawFrozen +
                ", renewFrozen=" + renewFrozen +
                ", couponFrozen=" + couponFrozen +
                ", list=" + list +
                '}';
    }
}
