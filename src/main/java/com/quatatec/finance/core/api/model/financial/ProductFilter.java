/*
 * Sort option shown above the product list. Through SerializedName, subType maps to the JSON key
 * "type". The constructor sets only orderBy and typeText, leaving the flags false and the numbers
 * zero.
 */
package com.quatatec.finance.core.api.model.financial;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductFilter implements Serializable {
    public String orderBy;
    public int count;
    public String typeText;
    public boolean ascSelected;
    public boolean descSelected;
    public int index;
    public boolean isSelected;
    public String direction;
    @SerializedName("type")
    public String subType;

    public ProductFilter(String orderBy, String typeText) {
        this.orderBy = orderBy;
        this.typeText = typeText;
    }
}
