/*
 * One section of the net loan page, with a title, descriptions, a new-product flag and its product
 * list. The STYLE constants 0 to 3 name the mark, square, list and footer layouts.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;
import java.util.List;

public class NetLoanFragmentCategory implements Serializable {

	/**
	 * 正常表盖类型，长方形图片
	 */
	public static final int STYLE_MARK = 0;
	
	/**
	 * 方形表盖类型
	 */
	public static final int STYLE_SQUARE = 1;
	
	/**
	 * 列表类型，透明背景,文字后显示list箭头
	 */
	public static final int STYLE_LIST = 2;
	
	/**
	 * Bottom 悬停尾部
	 */
	public static final int STYLE_FOOTER = 3;
	
    public String title;
    public List<NetLoanFragmentProduct> products;
    public String desc;
    public int dataType;
    public boolean newProduct;

    /**
     * 底价
     */
    public String desc2;
}
