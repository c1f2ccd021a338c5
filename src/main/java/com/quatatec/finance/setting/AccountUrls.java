/*
 * Holds the mobile API endpoint addresses in mutable static strings, each built by joining one
 * prefix to a fixed relative path. initDefaultUrls builds the prefix from
 * HttpFacade.getServerUrl() plus "/mobile/" and passes it to initUrls. initUrls can also be called
 * directly with any prefix, and each call overwrites every field except portalOpenUrl. Until one
 * of them runs, all prefix-based fields are null, so setup has to happen before any request reads
 * them. Two fields, vcodeTemplateUrl and bankBranchsUrl, are templates with %s placeholders for
 * String.format; the others are complete addresses.
 */
package com.quatatec.finance.setting;

import com.quatatec.finance.utils.helper.HttpFacade;

/**
 * All fields are public and static, so readers always see the result of the latest initUrls call,
 * and a later call with another prefix redirects every prefix-based endpoint at once.
 * String.format(vcodeTemplateUrl, useFlag, type, mobile) fills the three %s in order. For example,
 * the values a, b and c give ...vcode.json?useFlag=a&type=b&mobile=c. bankBranchsUrl takes
 * cityCode and then bankType in the same way, and format inserts the values as given, without
 * encoding.
 */
public class AccountUrls {
    /**
     * Sits between the server URL and each relative path, and both of its slashes are literal. The
     * server URL is therefore used exactly as given, and every relative path in initUrls starts
     * without a slash.
     */
    private static final String mobilePath = "/mobile/";

    //后台登录接口
    public static String loginUrl;
    //验证码登录接口
    public static String loginVcodeUrl;
    //我的账户详情接口
    public static String accountDetailsUrl;
    //密码校验接口
    public static String passwordVerifyUrl;
    //注册接口
    public static String registerUrl;
    //我的账户详情接口
    public static String accountDetailsAltUrl;
    //下线接口
    public static String logoutUrl;
    //校验接口
    public static String verificationUrl;
    //获取资源内容接口
    public static String cmsUrl;
    //第一次修改密码请求接口
    public static String passwordUpdateStep1Url;
    //第二次修改密码请求接口
    public static String passwordUpdateStep2Url;
    //第三次修改密码请求接口
    public static String passwordUpdateStep3Url;
    //验证图片接口
    public static String verifyImageUrl;
    //上报指定页面的点击动作接口
    public static String clickReportUrl;
    //获取可用银行信息接口
    public static String banksUrl;
    //支付认证接口
    public static String payAuthUrl;
    //token接口
    public static String tokenUrl;
    //充值第一步接口
    public static String rechargeStep1Url;
    //微信充值签名接口
    public static String rechargeWeixinSignUrl;
    //充值第二步接口
    public static String rechargeStep2Url;
    //充值第三步接口
    public static String rechargeStep3Url;
    //更新手机号码第一步接口
    public static String phoneUpdateStep1Url;
    //更新手机号码第二步接口
    public static String phoneUpdateStep2Url;
    //验证码接口
    public static String vcode200Url;
    //支付验证码接口
    public static String paymentVcodeUrl;
    //验证码通用接口
    public static String vcodeTemplateUrl;
    //支付认证校验接口
    public static String payAuthVerifyUrl;
    //提现第一步接口
    public static String withdrawStep1Url;
    //提现第二步接口
    public static String withdrawStep2Url;
    //查询提现结果接口
    public static String withdrawRetrieveUrl;
    //提现第三步接口
    public static String withdrawStep3Url;
    //会员权益页面地址
    public static String benefitHtmlUrl;
    //我的银行卡信息接口
    public static String cardInfoUrl;
    //获取支行信息接口
    public static String bankBranchsUrl;
    //我的支行信息接口
    public static String bankBranchUrl;
    //交易密码接口
    public static String transPasswordUrl;
    //交易密码确认接口
    public static String transPasswordConfirmUrl;
    //验证码校验接口
    public static String vcodeVerifyUrl;
    public static String transPasswordForgetUrl;
    //短信重置交易密码接口
    public static String transPasswordSmsUpdateUrl;
    //存管充值第一步接口
    public static String depositRechargeStep1Url;
    //存管充值第二步接口
    public static String depositRechargeStep2Url;
    //存管充值同步接口
    public static String depositRechargeSyncUrl;
    //存管提现同步接口
    public static String depositWithdrawSyncUrl;
    //存管交易密码同步接口
    public static String depositTranspasswordSyncUrl;
    //存管结果同步接口
    public static String depositSyncUrl;
    //存管充值银行信息接口
    public static String depositBankInfoUrl;
    //存管投标授权同步接口
    public static String depositAuthBidSyncUrl;
    public static String depositToRegisterUrl;
    public static String depositTranspasswordUpdateUrl;
    //注册用户协议
    public static String registrationAgreementUrl;
    //融资方检测接口
    public static String financierCheckUrl;
    public static String qiyuCsidUrl;//获取csid

    //修改密码
    public static String passwordUpdateUrl;
    
    
    /**
     * This is the only field with an initializer and the only one initUrls never assigns, so it
     * keeps this fixed absolute address whatever prefix is chosen.
     */
    public static String portalOpenUrl = "https://www.95516.com/portal/open/init.do?entry=open";

    /**
     * 默认Urls的初始化
     * */
    public static void initDefaultUrls(){
        // The server URL is read at call time, so HttpFacade must already hold the intended
        // server. A later change there has no effect on these fields until this method or initUrls
        // runs again.
        String serverUrl = HttpFacade.getServerUrl();
        // Example: a server URL S gives the prefix S/mobile/, so loginUrl becomes
        // S/mobile/220/login.json and banksUrl becomes S/mobile/400/banks.json.
        String prefixUrl = serverUrl + mobilePath;
        // Delegating lets the default setup and a custom-prefix setup share one list of paths.
        initUrls(prefixUrl);
    }
  /**
   * 按给定前缀初始化Url
   * */
    public static void initUrls(String prefixUrl){
        //后台登录接口
        loginUrl = prefixUrl + "220/login.json";
        //验证码登录接口
        loginVcodeUrl = prefixUrl + "vcode/login.json";
        //我的账户详情接口
        accountDetailsUrl = prefixUrl + "my/account/details/v2.json";
        //密码校验接口
        passwordVerifyUrl = prefixUrl + "password/verification.json";
        //注册接口
        registerUrl = prefixUrl + "registration.json";
        //我的账户详情接口
        accountDetailsAltUrl = prefixUrl + "my/account/details/v2.json";
        //下线接口
        logoutUrl = prefixUrl + "logout.json";
        //校验接口
        verificationUrl = prefixUrl + "verification.json";
        //获取资源内容接口
        cmsUrl = prefixUrl + "cms.json";
        //第一次修改密码请求接口
        passwordUpdateStep1Url = prefixUrl + "password/update/step1.json"; 
        //第二次修改密码请求接口
        passwordUpdateStep2Url = prefixUrl + "password/update/step2.json";
        //第三次修改密码请求接口
        passwordUpdateStep3Url = prefixUrl + "password/update/step3.json";
        //验证图片接口
        verifyImageUrl = prefixUrl + "verify/image.json";
        //上报指定页面的点击动作接口
        clickReportUrl = prefixUrl + "rpt/click.json";
        //获取可用银行信息接口
        banksUrl = prefixUrl + "400/banks.json";
        //支付认证接口
        payAuthUrl = prefixUrl + "my/pay/authentification.json";
        //token接口
        tokenUrl = prefixUrl + "token.json";
        //充值第一步接口
        rechargeStep1Url = prefixUrl + "my/recharge/step1.json";
        //微信充值签名接口
        rechargeWeixinSignUrl = prefixUrl + "my/recharge/weixin/sign.json";
        //充值第二步接口
        rechargeStep2Url = prefixUrl + "my/recharge/step2.json";
        //充值第三步接口
        rechargeStep3Url = prefixUrl + "my/recharge/step3.json";
        //更新手机号码第一步接口
        phoneUpdateStep1Url = prefixUrl + "my/phone/update/step1.json";
        //更新手机号码第二步接口
        phoneUpdateStep2Url = prefixUrl + "my/phone/update/step2.json";
        //验证码接口
        vcode200Url = prefixUrl + "200/vcode.json";
        //支付验证码接口
        paymentVcodeUrl = prefixUrl + "my/payment/vcode/v2.json";
        //验证码通用接口
        vcodeTemplateUrl = prefixUrl + "vcode.json?useFlag=%s&type=%s&mobile=%s";
        //支付认证校验接口
        payAuthVerifyUrl = prefixUrl + "my/pay/auth/verification.json";
        //提现第一步接口
        withdrawStep1Url = prefixUrl + "my/withdraw/step1.json";
        //提现第二步接口
        withdrawStep2Url = prefixUrl + "my/withdraw/step2.json";
        //查询提现结果接口
        withdrawRetrieveUrl = prefixUrl + "my/withdraw/retrieve.json";
        //提现第三步接口
        withdrawStep3Url = prefixUrl + "my/withdraw/step3.json";
        //会员权益页面地址
        benefitHtmlUrl = prefixUrl + "s/html/app/member/build/benefit.html";
        //我的银行卡信息接口
        cardInfoUrl = prefixUrl + "my/card/info.json";
        //获取支行信息接口
        bankBranchsUrl = prefixUrl + "bankBranchs.json?cityCode=%s&bankType=%s";
        //我的支行信息接口
        bankBranchUrl = prefixUrl + "my/bankBranch.json";
        //交易密码接口
        transPasswordUrl = prefixUrl + "my/trans/password.json";
        //交易密码确认接口
        transPasswordConfirmUrl = prefixUrl + "my/transpassword/confirm.json";
        //验证码校验接口
        vcodeVerifyUrl = prefixUrl + "vcode/verification.json";
        // Shares the my/transpassword/ branch with the confirm and SMS update endpoints, not the
        // my/trans/password.json path that transPasswordUrl uses.
        transPasswordForgetUrl = prefixUrl + "my/transpassword/forget.json";
        //短信重置交易密码接口
        transPasswordSmsUpdateUrl = prefixUrl + "my/transpassword/sms/update.json";
        //注册用户协议
        registrationAgreementUrl = prefixUrl + "s/html/app/policies/registration_service_agreement.html";
        //融资方检测接口
        financierCheckUrl = prefixUrl + "financier/check.json";
        //修改密码
        passwordUpdateUrl = prefixUrl + "my/password/update.json";
        
        //存管充值第一步接口
        depositRechargeStep1Url = prefixUrl + "my/deposit/recharge/step1.json";
        //存管充值第二步接口
        depositRechargeStep2Url = prefixUrl + "my/deposit/recharge/step2.json";
        //存管充值同步接口
        depositRechargeSyncUrl = prefixUrl + "my/deposit/recharge/sync.json";
        //存管提现同步接口
        depositWithdrawSyncUrl = prefixUrl + "my/deposit/withdraw/sync.json";
        //存管交易密码同步接口
        depositTranspasswordSyncUrl = prefixUrl + "my/deposit/transpassword/sync.json";
        //存管结果同步接口
        depositSyncUrl = prefixUrl + "my/deposit/sync.json";
        //存管充值银行信息接口
        depositBankInfoUrl = prefixUrl + "my/deposit/bank/info.json";
        //存管投标授权同步接口
        depositAuthBidSyncUrl = prefixUrl + "my/deposit/authBid/sync.json";
        // The deposit block is assigned after passwordUpdateUrl even though these fields are
        // declared earlier in the class. The order does not matter, because each assignment
        // depends only on prefixUrl.
        depositToRegisterUrl = prefixUrl + "my/deposit/toRegister.json";
        // Uses the same my/deposit/transpassword/ branch as depositTranspasswordSyncUrl, ending in
        // update.json instead of sync.json.
        depositTranspasswordUpdateUrl = prefixUrl + "my/deposit/transpassword/update.json";
        //获取csid
        qiyuCsidUrl = prefixUrl + "my/qiyu/csid.json";
        
    }
}
