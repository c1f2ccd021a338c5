/*
 * Serializable holder of four public string fields, num, name, img and link, with no behaviour of
 * its own.
 */
package com.quatatec.finance.business.api.model;

import java.io.Serializable;

/*
 * 活期产品详情页图片文字
 */
public class DetailImageText implements Serializable {

    public String num;
    public String name;
    public String img;
    public String link;

}
