/*
 * Plain data for one adviser card: image address, title, description and link.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

/**
 * 理财顾问
 */
public class HomeAdvisement implements Serializable {
    public String imgUrl;
    public String title;
    public String description;
    public String url;
}
