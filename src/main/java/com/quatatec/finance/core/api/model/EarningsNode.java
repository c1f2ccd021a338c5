/*
 * Serializable pair of a description and a node string, the element type of
 * EarningsTimeLine.detail.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class EarningsNode implements Serializable {
    
    public String desc;
    public String node;
}
