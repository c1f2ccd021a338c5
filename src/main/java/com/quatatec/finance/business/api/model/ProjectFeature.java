/*
 * Serializable record of three public strings, img, name and desc, with a fixed serialVersionUID
 * of 1.
 */
package com.quatatec.finance.business.api.model;

import java.io.Serializable;

/**
 * 活期宝详情页 项目特色
 */
public class ProjectFeature implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 项目特色图片url */
    public String img;

    /** 项目特色标题 */
    public String name;

    /** 项目特色描述 */
    public String desc;

}
