/*
 * Serializable tag record whose equality and hash use only color and name. Two tags that differ
 * only in type, bgColor, positionStyle, description or linkUrl therefore count as equal and
 * collapse into one entry in a HashSet or HashMap.
 */
package com.quatatec.finance.business.api.model;

import java.io.Serializable;

/**
 * 
 * 产品关键点
 *
 */
public class FinanceProjectFlagIcon implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = -5418780806652553817L;

    /** 方格标签 */
    public static final int STYLE_SQUARE = 1;
    /** 字母标识 */
    public static final int STYLE_MARK = 2;
    /** 类型 */
    public int type;

    /** 中文名称 */
    public String name;

    /** 标识颜色 */
    public String color;

    /** 标识背景色 */
    public String bgColor;

    /** 活期产品列表  1 方格  2 字母标识  列表标签位置 */
    public int positionStyle;

    /** 标签描述 */
    public String description;

    /** 标签地址链接 */
    public String linkUrl;


    /**
     * getClass is compared rather than instanceof, so a subclass instance never equals a
     * FinanceProjectFlagIcon.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        FinanceProjectFlagIcon other = (FinanceProjectFlagIcon) o;
        // Each field comparison is null-safe: two null colors match, and a null color never
        // matches a non-null one.
        if (color == null) {
            if (other.color != null)
                return false;
        } else if (!color.equals(other.color))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return true;
    }

    /**
     * Mixes the same two fields equals uses, so equal objects hash alike. With both fields null:
     * result goes 1, then 31*1+0=31, then 31*31+0=961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((color == null) ? 0 : color.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }


}
