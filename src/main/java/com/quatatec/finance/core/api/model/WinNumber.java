/*
 * Pairs a date string with its list of number strings.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WinNumber implements Serializable {
    public String date;

    public ArrayList<String> numbers;

}
