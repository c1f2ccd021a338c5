/*
 * Three-level region tree in which provinces hold cities and cities hold districts, each level
 * with a code and name. getParseType returns a bare ArrayList<ProvinceInfo> type, so this data is
 * parsed without a Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProvinceInfo implements Serializable {

    public static Type getParseType() {
        return new TypeToken<ArrayList<ProvinceInfo>>() {
        }.getType();
    }

    public String code;
    public String name;
    public ArrayList<CityInfo> child;

    public static class CityInfo implements Serializable {
        public String code;
        public String name;
        public ArrayList<DistrictInfo> child;


    }



    public static class DistrictInfo implements Serializable {
        public String code;
        public String name;
        /**
         * A district's child is a String, which ends the nesting at the third level.
         */
        public String child;

    }

}
