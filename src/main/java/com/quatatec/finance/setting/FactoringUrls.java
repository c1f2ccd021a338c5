/*
 * Builds investment and factoring endpoint addresses as static strings by joining
 * HttpFacade.getServerUrl(), "/mobile/" and a fixed path. initUrls takes no prefix argument, so
 * the server URL must be set before it is called. Until then every field is null, and each later
 * call overwrites all of them.
 */
package com.quatatec.finance.setting;

import com.quatatec.finance.utils.helper.HttpFacade;

public class FactoringUrls {
    private static final String mobilePath = "/mobile/";

    //我的投资确认接口
    public static String investmentConfirmUrl;
    public static String investmentUrl;
    //我的投资提交接口
    public static String investCommitUrl;
    
    //保理资产相关接口
    //可用保理产品列表接口
    public static String factoringProductListUrl;
    //保理提回记录接口
    public static String factoringRecordsUrl;
    //保理提回申请接口
    public static String factoringCashApplyUrl;
    //保理详情接口
    public static String factoringDetailUrl;
    //我的保理提回确认接口
    public static String factoringCashConfirmUrl;
    //保理提回撤销接口
    public static String factoringCashCancelUrl;
    
    //发送验证码接口
    public static String vcodeUrl;
    
    /**
     * The vcodeUrl set here has the same path and the same three %s placeholders as
     * AccountUrls.vcodeTemplateUrl. String.format fills them in the order useFlag, type, mobile.
     */
    public static void initUrls(){
        String serverUrl = HttpFacade.getServerUrl();
        String prefixUrl = serverUrl + mobilePath;
        
        //我的投资确认接口
        investmentConfirmUrl = prefixUrl + "my/investment/confirm.json";
        // This is the only path here under the 400/ segment, the same numeric segment AccountUrls
        // uses for banksUrl.
        investmentUrl = prefixUrl + "400/my/investment.json";
        investCommitUrl = prefixUrl + "my/investment/commit.json";
        
        //保理资产相关接口
        //可用保理产品列表接口
        factoringProductListUrl = prefixUrl + "my/factoring/product/list.json";
        //保理提回记录接口
        factoringRecordsUrl = prefixUrl + "my/factoring/cash/records.json";
        //保理提回申请接口
        factoringCashApplyUrl = prefixUrl + "my/factoring/cash/application.json";
        //保理详情接口
        factoringDetailUrl = prefixUrl + "factoring/detail.json";
        //发送验证码接口
        vcodeUrl = prefixUrl + "vcode.json?useFlag=%s&type=%s&mobile=%s";
        //我的保理提回确认接口
        factoringCashConfirmUrl = prefixUrl + "my/factoring/cash/confirm.json";
        //保理提回撤销接口
        factoringCashCancelUrl = prefixUrl + "factoring/cash/cancel.json";
    }
}
