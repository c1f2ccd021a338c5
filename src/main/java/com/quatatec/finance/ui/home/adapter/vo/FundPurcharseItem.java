/*
 * Serializable holder of a fund's tano, code, name, share class, fund type and purchase type
 * strings.
 */
package com.quatatec.finance.ui.home.adapter.vo;

import java.io.Serializable;

public class FundPurcharseItem implements Serializable {
    public String tano;
    public String fundcode;
    public String fundname;
    public String shareclasses;
    public String fundtype;
    public String purchasetype;

}
