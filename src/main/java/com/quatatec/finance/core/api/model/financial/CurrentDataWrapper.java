/*
 * Named group of CurrentData entries; the element type of CurrentDataResponse's list.
 */
package com.quatatec.finance.core.api.model.financial;

import java.io.Serializable;
import java.util.List;

public class CurrentDataWrapper implements Serializable {
    public List<CurrentData> list;

    public String name;
    public String desc;
}
