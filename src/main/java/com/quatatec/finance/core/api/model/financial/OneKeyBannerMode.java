/*
 * Banner content carried by InvestListModelWrapperVer1: title, description, image and target url.
 */
package com.quatatec.finance.core.api.model.financial;

import java.io.Serializable;

public class OneKeyBannerMode implements Serializable {
    public String title;
    public String description;
    public String imgUrl;
    public String url;
}
