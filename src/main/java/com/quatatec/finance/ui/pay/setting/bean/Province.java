/*
 * Serializable province with a name, a code and its list of cities in citys.
 */
package com.quatatec.finance.ui.pay.setting.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省
 */
public class Province implements Serializable {
    private static final long serialVersionUID = -514755122934570121L;
    public String name;
    public String code;
    public ArrayList<City> citys;
}
