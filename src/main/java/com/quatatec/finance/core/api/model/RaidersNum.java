/*
 * Pairs a date string with a list of number strings.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.List;

public class RaidersNum implements Serializable {
    public String date;
    public List<String> numbers;
}
