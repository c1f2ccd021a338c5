/*
 * A feedback record made of advice text, app version, OS type and version, and the user's id and
 * name, compared by value. equals and hashCode both cover all six string fields, and two nulls
 * count as equal. This keeps the two methods consistent, so instances work as HashMap keys or
 * HashSet members.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class FeedbackInfo implements Serializable {
    private static final long serialVersionUID = -6700415787540740258L;

    public String             advice;
    public String             appVersion;

    public String             osType;
    public String             osVersion;
    public String             userId;
    public String             userName;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes instead of using instanceof, so a subclass instance never
        // equals a FeedbackInfo even with identical fields, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        FeedbackInfo other = (FeedbackInfo) obj;
        // Each field follows the same null-safe pattern: null matches only null, and otherwise
        // String.equals decides. For example, advice null against other.advice "" returns false.
        if (advice == null) {
            if (other.advice != null)
                return false;
        } else if (!advice.equals(other.advice))
            return false;
        if (appVersion == null) {
            if (other.appVersion != null)
                return false;
        } else if (!appVersion.equals(other.appVersion))
            return false;
        if (osType == null) {
            if (other.osType != null)
                return false;
        } else if (!osType.equals(other.osType))
            return false;
        if (osVersion == null) {
            if (other.osVersion != null)
                return false;
        } else if (!osVersion.equals(other.osVersion))
            return false;
        if (userId == null) {
            if (other.userId != null)
                return false;
        } else if (!userId.equals(other.userId))
            return false;
        if (userName == null) {
            if (other.userName != null)
                return false;
        } else if (!userName.equals(other.userName))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with the multiplier 31, and a null field adds 0. For
        // example, with every field null the result is 31 to the sixth power, 887503681.
        final int prime = 31;
        int result = 1;
        result = prime * result + (advice == null ? 0 : advice.hashCode());
        result = prime * result
                + (appVersion == null ? 0 : appVersion.hashCode());
        result = prime * result + (osType == null ? 0 : osType.hashCode());
        result = prime * result
                + (osVersion == null ? 0 : osVersion.hashCode());
        result = prime * result + (userId == null ? 0 : userId.hashCode());
        result = prime * result + (userName == null ? 0 : userName.hashCode());
        return result;
    }

}
