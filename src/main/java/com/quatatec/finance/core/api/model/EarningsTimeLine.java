/*
 * A timeline bounded by startNode and endNode strings, with its EarningsNode entries in detail.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.List;

public class EarningsTimeLine implements Serializable {
    
    public List<EarningsNode> detail;
    public String endNode;
    public String startNode;
}
