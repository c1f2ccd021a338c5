/*
 * Holds the same province-city-district tree, but wrapped: regionList is parsed inside
 * Response<ProvinceInfoList>. Its nested ProvinceInfo, CityInfo and DistrictInfo are this class's
 * own types, distinct from those declared in the top-level ProvinceInfo.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProvinceInfoList implements Serializable {

    public static Type getParseType() {
        return new TypeToken<Response<ProvinceInfoList>>() {
        }.getType();
    }

    public ArrayList<ProvinceInfo> regionList;


    public static class ProvinceInfo implements Serializable {
        public String code;
        public String name;
        public ArrayList<CityInfo> child;
    }

    public static class CityInfo implements Serializable {
        public String code;
        public String name;
        public ArrayList<DistrictInfo > child;


    }



    public static class DistrictInfo implements Serializable {
        public String code;
        public String name;
        /**
         * child is a String here too, so the tree ends at districts.
         */
        public String child;

    }

}
