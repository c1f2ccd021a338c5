/*
 * One labelled entry with key, label, value and a nullable Integer index.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class QYUserInfo implements Serializable {

    public String key;
    public String label;
    public String value;
    public Integer index;

}
