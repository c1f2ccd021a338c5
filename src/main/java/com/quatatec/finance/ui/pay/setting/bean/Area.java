/*
 * Serializable area record holding a name and its provinces, each of which holds its cities.
 */
package com.quatatec.finance.ui.pay.setting.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地区
 */
public class Area implements Serializable {
    private static final long serialVersionUID = -1919721862310052893L;
    public String name;
    public ArrayList<Province> provinces;
}
