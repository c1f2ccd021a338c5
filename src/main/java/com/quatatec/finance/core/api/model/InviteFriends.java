/*
 * Paged list of friends the user invited. Each has user name, real name, registration date, an
 * invest flag and a count of second-level users.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * define the InviteFriends
 */
public class InviteFriends extends ListResponeData<InviteFriends.InviteFriendsItem> {

    public class InviteFriendsItem{
        public String userName;
        public String realName;
        public String regDate;
        public int ifInvestFlag;
        public int secondRegNums;//二级用户的数目
    }

    public static Type getParseType() {
        return new TypeToken<Response<InviteFriends>>() {
        }.getType();
    }
}
