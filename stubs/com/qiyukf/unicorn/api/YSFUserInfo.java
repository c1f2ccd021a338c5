// Stand-in for the Qiyu (网易七鱼) customer service SDK (not served): the user info it is given.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
