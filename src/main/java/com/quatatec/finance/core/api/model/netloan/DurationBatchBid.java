/*
 * Groups TermAndRate entries under the name and title inherited from BaseProductModel.
 */
package com.quatatec.finance.core.api.model.netloan;

import java.io.Serializable;
import java.util.List;

/**
 * Independent batch Model
 */
public class DurationBatchBid extends BaseProductModel implements Serializable {

    public List<TermAndRate> termAndRateList;

}
