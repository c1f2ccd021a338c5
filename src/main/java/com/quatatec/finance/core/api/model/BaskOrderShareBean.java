/*
 * List reply of shared posts. Each Item holds a date, text, user name, theme, points, level text
 * and image, and a list of photo strings.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BaskOrderShareBean extends ListResponeData<BaskOrderShareBean.Item> {

    public static class Item {
        public String date;
        public String speech;
        public String userName;
        public String theme;
        public int awardsPoint;
        public String userLevelText;
        public String levelImgUrl;
        /**
         * This is null when the reply has no photos, so check it before iterating.
         */
        public List<String> photos;
    }

    public static Type getParseType() {
        return new TypeToken<Response<BaskOrderShareBean>>() {
        }.getType();
    }
}
