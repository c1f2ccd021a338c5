/*
 * Serializable summary of one investment product: image, id, type, name, two explanation lines,
 * and an investable count with its text.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class InvestProduct implements Serializable
{
    private static final String TAG = InvestProduct.class.getSimpleName();
    
    private static final long serialVersionUID = 1L;
    
    public String img;
    
    public String productId;
    /** 产品类型 */
    public String type;
    
    public String name;
    
    public String explain1;
    public String explain2;
    
    /**
     * Count shown together with investableContent.
     */
    public int inverstableCnt;
    public String investableContent;

}
