/*
 * Serializable leaf of the area tree: a city's name and code.
 */
package com.quatatec.finance.ui.pay.setting.bean;

import java.io.Serializable;

/**
 * 市
 */
public class City implements Serializable {
    private static final long serialVersionUID = -6802888237431146335L;
    public String name;
    public String code;
}
