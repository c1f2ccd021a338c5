/*
 * Second-level category under an InvestCategory, pairing a type key with display text.
 */
package com.quatatec.finance.core.api.model.financial;

import java.io.Serializable;

public class InvestSecondCategory implements Serializable {
    public String typeText;
    public String type;
}
