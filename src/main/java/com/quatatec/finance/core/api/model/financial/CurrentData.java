/*
 * One entry in a current-product list, with rate range, term, text labels and status. It reuses
 * AbstractModel.Activity for its tags but does not extend AbstractModel, so it has no
 * calculateStatus.
 */
package com.quatatec.finance.core.api.model.financial;

import java.io.Serializable;
import java.util.List;

public class CurrentData implements Serializable {
    public long id;
    public String type;
    public String typeText;
    public double maxAnnualRate;
    public double minAnnualRate;
    public String annualRateText;
    public int term;
    public String termUnit;
    public String termUnitText;
    public String description;
    public String description2;
    public List<AbstractModel.Activity> activityTags;

    public String status;
    public String statusText;
}
