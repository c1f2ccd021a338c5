package com.quatatec.finance.ui.pay.setting.bean;

import java.io.Serializable;

/**
 * One row of a province, city or branch list: the row's class code and name, the code and name of
 * the part (province or city) it belongs to, and whether it is the first row of its part.
 */
public class ClassItem implements Serializable {
    /**
     * Fixed so serialized rows still read back after fields are added or reordered.
     */
    private static final long serialVersionUID = 1L;

    public String classCode;
    public String className;
    public String partCode;
    public String partName;
    /** The first row of a part, which shows the part name as a header. */
    public boolean ifTop;

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartCode() {
        return partCode;
    }
}
