/*
 * Holds app-wide display configuration sent by the server: contact details, tip and rule texts,
 * agreement names and links, H5 page URLs, feature switches and the home-page floating menu. Gson
 * fills it from a Response-wrapped reply using the type from getParseType. The class and its
 * IndexMenu entries are Serializable, so a parsed copy can be stored or passed along as one
 * object.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class XNAppTipConfigBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible changes
     * such as added fields. Without it, Java computes the UID from the class shape, so any new
     * config field would make old copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 660020142687293932L;

    
    /**
     * Initialized to an empty string so that a reply without this key leaves "" rather than null.
     * Gson builds the object through the implicit no-arg constructor, so this initializer runs
     * before any keys are assigned.
     */
    public String serviceCall = "";
    public String serviceQQ;
    public String serviceWX;
    public String serviceTimeCaption;
    public String financierInfoUrl; // 信息划转协议
    public String tzdbInfoUrl; // 投资保接口地址
    public String transferRemark; // 转让说明
    public String tag; //资产来源等级
    public String depositOpenInfoUrl;//资金存管H5协议链接
    public String depositRechargeTips;
    public String depositTips;
    public String loginAuthMessage;
    public String loginAuthAgreementName;
    public String loginAuthAgreementUrl;    //登录账号授权url
    public String inviteFriend;     // 好友邀请
    /**
     * Defaults to false when the key is absent, so notices stay hidden for logged-out users unless
     * the server sends true.
     */
    public boolean isNeedNotify;    // 用来设置是否显示未登录时候是否要显示消息通告
    public String pointMall;
    public String popHintMsg;
    public String showHintMsg;
    public String factoringInvestTips;
    public String redpacketCashExplain;
    public String withdrawCaption;
    public String commonFilterParams; // 通用Filter
    public String transferFilterParams; // 转让Filter
    //钱包提现规则
    public String currentWithdrawRules;
    //活期提现延期报备
    public String currentWithdrawDelayTip;
    public String currentWithdrawDelayTip2;
    public String currentWithdrawRules2;
    //活期投资延期报备
    public String investDelayTip;
    public String investDelayCurrentTip;//转让按钮下的文案
    public String investDelayTip2;
    //钱包会员制标签提示
    public String ddnRateTips;
    public String mmnInvestRules;    //购买规则
    public String mmnWithdrawRules;  //提现规则
    public String mmnInvestDelayTip; //播报——购买
    public String mmnWithdrawDelayTip;//播报——提现
    public String mmnWithdrawAgreementUrl;//提现协议名称URL地址
    public String mmnWithdrawAgreementText;//提现协议开头文字(会员提现时需同步协议：)
    public String ttnWithdrawAgreementText;
    public String ttnWithdrawAgreementUrl;
    public String rechargeVcodeTip;//充值时弹窗提示内容大陆地区
    public boolean vipSwitch;   //优投Max Vip特权模块，是否部分展示
    public String fsAccountTips;
    public String bankAuthTip;//绑定银行卡时 提示exp：“招商银行、工商银行、建设银行、农业银行、交通银行、中国银行、民生银行、南京银行、广发银行、平安银行、 中信银行、华夏银行、兴业银行、上海银行、光大银行、杭州银行、渤海银行、汉口银行、邮政储蓄银行等。
    public String digitalSignature;//电子签名的配置   如果不为Y则显示
    public String noRiskAssessmentTip;//提示文案
    public String vipRules;//老版本vip说明
    public String durationBatchBidAgreementName;//分散标和tzdb标保密协议名称
    public String durationBatchBidAgreementUrl;//分散标和tzdb标保密协议的链接
    public String earningsTip;//收益变化详述 老版本单独使用提成方案
    public String rechargeActTip;//充值有礼
    public String rewardRatioTip;                //奖励描述
    public String shareRewards;                  // 分享规则web
    public String bonusShareUrl;                 //好友邀请规则的url
    public String bonusInfoUrl;                 // 投资奖励说明URL
    public String shareIconUrl;                 // 分享自定义图标地址
    public String currentInvestRules2; // 购买规则
    public String rechargeDesc;   //	银行卡充值次数限制
    public String bankAgreementName;//银行免密支付协议名称
    public String bankAgreementUrl;// 银行免密支付协议链接地址
    public String bankAgreementUrlV2;
    public String batchAboutUrl;
    public String autoChooseRedbagTip;//默认选中最优红包的话 那就弹toast提示文案
    public String registerAwardMoney; //隐宝币
    public String assessQuestionUrl;      //风险测评问卷的调查问卷链接
    public String fundSettingsIndexUrl;   //定期组合基金H5链接
    public String fundSettingsIndexName; //定期组合基金H5文案
    public String batchBidRecordUrl; //分散标投资记录链接
    public String homeCupUrl; //首页活动链接
    public String jifenRuleUrl; //积分规则链接
    public String freezeMoneyTip;
    /**
     * Stays null, not empty, when the key is missing, because Gson only assigns keys that are
     * present in the reply.
     */
    public List<IndexMenu> indexMenuList;// 首页浮标
    public String xnAccountTips;
    public String xnRechargeTips;
    public String financierBadgeList;
    public String financierBadgeRule;
    public String riskAssessmentExpiredTip;
    public String aboutUsUrl;//关于我们h5的url
    public String forgetPdUrl;//忘记密码如何找回的
    public String riskRemind;
    public boolean mmnWithdrawFlag;
    public String riskTip;
    public String riskTipUrl;
    // 账户存管开户提示
    public String xnAccountTips2;

    /**
     * 首页浮标菜单项
     */
    public static class IndexMenu implements Serializable {
        /**
         * Each home-page floating menu entry pairs a display name with an image link and an H5
         * link. The class is static, so Gson can create it without an outer instance.
         */
        public int id;
        public int type;
        public String name;// 名称
        public String img;// 图片链接
        public String url;// H5链接
    }

    /**
     * The anonymous TypeToken subclass records Response<XNAppTipConfigBean> at runtime, which a
     * plain class literal cannot express because of erasure.
     */
    public static Type getParseType() {
        return new TypeToken<Response<XNAppTipConfigBean>>() {
        }.getType();
    }
}
