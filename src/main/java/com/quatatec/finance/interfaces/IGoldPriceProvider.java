/*
 * Declares a source of the current gold price that callers can read through getGoldPrice or
 * observe by registering listeners, along with the Serializable value object those calls carry.
 */
package com.quatatec.finance.interfaces;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.lang.reflect.Type;

public interface IGoldPriceProvider{
    void addGoldPriceListener(GoldPriceListener goldPriceListener);

    void removeGoldPriceListener(GoldPriceListener goldPriceListener);

    GoldPrice getGoldPrice();

    public static interface GoldPriceListener {
        /**
         * The NonNull annotation tells implementations never to pass null here.
         */
        void onGoldPriceChanged(@NonNull GoldPrice goldPrice);
    }

    public static class GoldPrice implements Serializable {
        public double goldPrice;
        public String goldPriceTime;
        public int goldPriceRefreshInterval;
        public String dataSourceUrl;

        /**
         * Builds a new GoldPriceTypeToken on each call and returns its getType result.
         */
        public static Type getParseType(){
            return new GoldPriceTypeToken().getType();
        }

        @Override
        public String toString() {
            // Wraps the two string fields in single quotes so empty values stay visible.
            return "GoldPrice{" +
                    "goldPrice=" + goldPrice +
                    ", goldPriceTime='" + goldPriceTime + '\'' +
                    ", goldPriceRefreshInterval=" + goldPriceRefreshInterval +
                    ", dataSourceUrl='" + dataSourceUrl + '\'' +
                    '}';
        }
    }
}
