/*
 * Holds the fund invoke endpoint and the action name strings that go with it. initInvokeUrl
 * rebuilds invokePath from the server URL; until that call, invokePath holds only the relative
 * path.
 */
package com.quatatec.finance.setting;

import com.quatatec.finance.utils.helper.HttpFacade;

public class FundUrls {

    public static final String vcodeSuffix = "?vcode=";

    //基金调用链接接口
    public static String invokePath = "/mobile/fund/invoke.json";
    /**
     * Kept separate from invokePath so that each initInvokeUrl call starts from the relative path.
     * Joining onto invokePath itself would put the server URL in twice on a second call.
     */
    private static final String invokeRelativePath = "/mobile/fund/invoke.json";
    
    public static String fundInfoAction = "fundInfo";
    public static String myAssetAction = "myAsset";
    public static String fundNetvalueAction = "fundNetvalue";
    public static String transQueryAction = "transQuery";
    public static String fundListAction = "fundList";
    /**
     * Holds the same text as myAssetAction, just as transQueryAltAction does for transQueryAction.
     * These fields are not final, so reassigning one does not change the other.
     */
    public static String myAssetAltAction = "myAsset";
    public static String transQueryAltAction = "transQuery";
    public static String revokeAction = "revoke";
    public static String sdQueryAllFundAction = "SDQryAllFund";
    public static String incomeListAction = "incomeList";
    
    public static final String recommendListAction = "recommendList";
    public static final String beforePurchaseAction = "beforePurchase";
    public static final String beforeRedemptionAction = "beforeRedemption";
    public static final String redemptionAction = "redemption";
    public static final String purchaseAction = "purchase";
    
    public static final String paymentChannelAction = "paymentChannel";
    
    public static final String bgMsgSendAction = "bgMsgSend";
    public static final String addTaxiesInfoAction = "addTaxiesInfo";
    public final static String bgMsgCheckAction = "bgMsgCheck";
    
    public static String pendingAction;
    
    public static void initInvokeUrl(){
        String serverUrl = HttpFacade.getServerUrl();
        invokePath = serverUrl + invokeRelativePath;
    }
}
