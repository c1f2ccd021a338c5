/*
 * Orders contacts by nameFristChar, ignoring case; compare casts both arguments to Contact, so any
 * other type throws ClassCastException.
 */
package com.quatatec.finance.ui.invite;

import com.quatatec.finance.core.api.model.Contact;

import java.util.Comparator;

/**
 * 通讯录好友排序类
 */
public class ContactComparator implements Comparator {
    public int compareFirstChar(Contact lhs, Contact rhs) {
        return lhs.nameFristChar.compareToIgnoreCase(rhs.nameFristChar);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFirstChar((Contact) lhs, (Contact) rhs);
    }
}
