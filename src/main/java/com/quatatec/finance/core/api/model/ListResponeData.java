/*
 * Generic paged-list base: totalNum plus an ArrayList of items of type T.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListResponeData<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 可选总数（分页展示的总页数），默认-1*/
    public int totalNum = -1;

    public ArrayList<T> list;
}
