/*
 * Fixed lowercase string identifiers for the home introduction and the discovery tab, foreshow,
 * notice and information screens, with separate details identifiers for notices and information.
 */
package com.quatatec.finance.setting;

public class DiscoveryTabs {

    public static final String homeIntroduction = "home_introduction";
    public static final String discoveryTab = "discovery_tab";

    public static final String discoveryForeshow = "discovery_foreshow";

    public static final String discoveryNotice = "discovery_notice";

    public static final String discoveryNoticeDetails = "discovery_notice_details";

    public static final String discoveryInformation = "discovery_information";

    public static final String discoveryInformationDetails = "discovery_information_details";
}
