/*
 * One dialog list row: HTML text, an enabled flag defaulting to true, and a free payload.
 */
package com.quatatec.finance.widget.dialog;

public class DialogListItem {
    public String detail;
    public boolean enable = true;
    public Object value;
}
