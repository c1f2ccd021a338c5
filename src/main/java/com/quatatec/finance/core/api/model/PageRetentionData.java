/*
 * Plain holder for a page's start and quit values, a record flag, a class name and a title.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class PageRetentionData implements Serializable{

    public long quitDate;
    public long startDate;
    public boolean isHasRecord;
    public String className;
    public String titleName;
}
