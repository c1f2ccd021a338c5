/*
 * Root of the serializable area, province and city tree, holding the area list.
 */
package com.quatatec.finance.ui.pay.setting.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地区列表
 */
public class XNCityBean implements Serializable {
    private static final long serialVersionUID = -6460981778278225291L;
    public ArrayList<Area> Areas;
}
