package com.quatatec.finance.core.api.model;

/**
 * 首页项目
 *
 */
public class HomeProject {

    /**
     * Values for loc; only the numbers are fixed here, and their meaning comes from the code that
     * reads loc.
     */
    public static final int LOC_MID = 0;
    public static final int LOC_TOP = 1;
    public static final int LOC_BOTTOM = 2;
    public static final int LOC_ONLY_ONE = 3;

    /** right */
    public String img;
    /**home page inner，short project*/
    public String url;
    /** left-bottom */
    public String title;
    /**
     * branch page motor，activity page -> link
     * left-middle */
    public String desc;
    /** type: A(activity)(only one left-top)，G(product)(only one left-top)，R(link),D(choiceness:left-top)*/
    public String type;

    /**
     * branch page newest,
     * left-top(interest) */
    public int loc;

    /**
     * The project for this entry; nothing in this class ties it to type or url.
     */
    public Project project;
}
