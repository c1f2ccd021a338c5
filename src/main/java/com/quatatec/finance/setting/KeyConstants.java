/*
 * Holds the app's shared string and integer constants, grouped in nested static classes. They
 * cover product, account and channel codes, intent and request keys, route paths, broadcast
 * actions, status codes and bank codes. Enums map each constant to the string or integer value it
 * carries, and their lookup methods are the only logic here. Since only the literal values travel
 * between the code that sets and the code that reads them, both sides must use the same constant.
 * Several nested classes use static fields that are not final, so they can be reassigned at
 * runtime and are not compile-time constants.
 */
package com.quatatec.finance.setting;

public  class KeyConstants {

	/**
	 * Upper-case codes compared as whole strings, so matching is case-sensitive; "EXCHANGE" here
	 * also appears in FundChannel and RecordChannel.
	 */
	public static class ProductCode {

		public final static String growingType = "GROWING";//成长钱包code
		public final static String memberType = "MEMBER";

		public final static String axnphType = "AXNPH";//提现券code
		
		public final static String yxnType = "YXN";
        public final static String yxnRookieType = "YXN_ROOKIE";
        public final static String yxnMemberType = "YXN_MEMBER";
        public final static String yxnPersonalType = "YXN_PERSONAL";
		/**
		 * "AXN" is the leading part of axnphType's "AXNPH", and "YXN" of the four YXN codes, so
		 * only whole-string equality tells these codes apart.
		 */
		public final static String axnProduct = "AXN";
        public final static String commonProduct = "COMMON";
        public final static String transferProduct = "TRANSFER";
		//产品类型
		public final static String allProduct = "ALL";//全部
		/**
		 * "CURRENT2" differs from "CURRENT" only by the trailing digit, so a prefix test would
		 * match both; compare with equals.
		 */
		public final static String currentProduct = "CURRENT";////活期宝
		public final static String currentTwoProduct = "CURRENT2";////活期宝二期
		public final static String mmnProduct = "MMN";////一个月定期宝
		public final static String lifeProduct = "LIFE";////封闭宝
		public final static String vipProduct = "VIP";////vip
		public final static String couponProduct = "COUPON";////现金卷
		public final static String flexProduct = "FLEX";////季灵宝
		public final static String rookieProduct = "ROOKIE";////新人专享
		public final static String minProduct = "MIN";// 短期理财(mon,qut,year)
		public final static String wwnProduct = "WWN";// 周周盈
		public final static String mrnProduct = "MRN";// 月月盈
		public final static String dmnProduct = "DMN";// 天天盈
		public final static String ssnProduct = "SSN";// 短线直投
		public final static String yynProduct = "YYN";// 年年盈
		public final static String durationProduct = "DURATION";// 普通直投(duration)
		public final static String personalProduct = "PERSONAL";// 个人池
		public final static String exchangeProduct = "EXCHANGE";// 兑付
		public final static String p2pProduct = "P2P";
		public final static String factoringProduct = "FACTORING";// 保理
		public final static String goldProduct = "GOLD";// 黄金
		public final static String goldNiuProduct = "GOLDNIU";// 牛金
		public final static String wealthProduct = "WEALTH";
	}
	//---------------------------------------------------------------------------------------------------------------------
	public final static int requestCodeSelectAddress = 1000;
	public final static int requestCodeCamera = 1001;
	/** 调用系统图库 */
	public final static int requestCodeGallery = 1002;
	public final static int requestCodeCrop = 1003;

	/** 登录界面请求码 */
	public final static int requestCodeLogin = 1004;

	public static final int requestCodeRecharge = 1005; // 充值请求码
	public static final int requestCodeWithdraw = 1006; // 提现请求码
	public final static String couponTicketInfoKey = "AddCouponTicketInfo";
	
	/**
	 * The literal strings, not the field names, are what get stored and read, so renaming a field
	 * is harmless while changing a value breaks any reader that still uses the old text.
	 */
	public final static String productIdKey = "productId";
	public final static String productTypeKey = "productType";
	public final static String productNameKey = "productName";
	/**
	 * Its value is "tzdbId", while ExtraKeys.tzbdIdKey holds "tzbdId"; the two are different keys
	 * and never match each other.
	 */
	public final static String tzdbIdKey = "tzdbId";
	public final static String lockTermsKey = "lockTerms";
	public final static String investAmountKey = "investAmount";

	//website-ajax接口参数
	public static final String productSuperTypeKey = "productSuperType";
	public static final String productVersionKey = "productVersion";
	public static final String investIdKey = "investId";

	/**
	 * resetUserPwdParam is lower case and loginNumParam upper case; extra lookups are
	 * case-sensitive, so each must be used verbatim.
	 */
	public static final String resetUserPwdParam = "intent_param_reset_user_pwd";
	public static final String loginNumParam = "INTENT_PARAM_LOGIN_NUM";

	/**
	 * Default number of items per page, 20.
	 */
	public static final int defaultPageSize = 20;

	
	/**
	 * Standard HTTP header name written in its usual capitalization; HTTP itself treats header
	 * names case-insensitively.
	 */
	public static final String contentLengthHeader = "Content-Length";
	public static final String dataKey = "data";
	/**
	 * Mixed-case value "QRCode"; key lookups are case-sensitive.
	 */
	public static final String qrCodeKey = "QRCode";

	/** FileProvider 的 authority */
	public static final String fileProviderAuthority = "com.quatatec.finance.XNFileProvider";

	//审金条目类型
	public static class ItemType {
		/**
		 * Values run 1 to 7 and then jump to 15; no constants exist for 8 through 14.
		 */
		public final static int itemTypeOne = 1;
		public final static int itemTypeTwo = 2;
		public final static int itemTypeThree = 3;
		public final static int itemTypeFour = 4;
		public final static int itemTypeFive = 5;
		public final static int itemTypeSix = 6;
		public final static int itemTypeSeven = 7;
		public final static int itemTypeFifteen = 15;
	}

	//审金阶梯步骤类型
	public static class StepType {
		/**
		 * Steps run 1 to 6 with no zero step, unlike LevelType, which starts at 0.
		 */
		public final static int stepOne = 1;
		public final static int stepTwo = 2;
		public final static int stepThree = 3;
		public final static int stepFour = 4;
		public final static int stepFive = 5;
		public final static int stepSix = 6;
	}

	//兑付列表页面类型
	public static class ProjectListPage {
		/**
		 * Three integer page modes, 0 to 2, with 0 as the default.
		 */
		public final static int pageModeDefault = 0;//default
		public final static int pageModeSecond = 1;//tab
		public final static int pageModeThird = 2;//self
		public final static String pageTypeKey = "pageType";
		
		/**
		 * These tab names hold the same lowercase strings as ProjectState ("bidding", "holding",
		 * "finished"), so values from the two classes compare equal.
		 */
		public final static String biddingTab = "bidding";//在投
		public final static String holdingTab = "holding";//持有
		public final static String finishedTab = "finished";//回款

		/**
		 * Status values are upper case, unlike the tab names above, so "HOLDING" never equals
		 * holdingTab.
		 */
		public final static String investingStatus = "INVESTING";//进行中
		public final static String holdingStatus = "HOLDING";//还款中
		public final static String repaidStatus = "REPAID";//已还款
		
	}

	//兑付流程状态
	public static class ProjectState {
		public final static String biddingState = "bidding";
		public final static String holdingState = "holding";
		public final static String finishedState = "finished";
	}

	//支持的资金渠道
	public static class FundChannel {
		/**
		 * "XN", "EXCHANGE" and "FUND" also appear in RecordChannel, where the fields are not
		 * final; NEO_DEPOSIT exists only here.
		 */
		public final static String xnChannel = "XN";
		public final static String exchangeChannel = "EXCHANGE";
		public final static String neoDepositChannel = "NEO_DEPOSIT";
		public final static String fundChannel = "FUND";
	}

	//矿工等级
	public static class LevelType {
		/**
		 * Seven levels, 0 to 6.
		 */
		public final static int levelZero = 0;
		public final static int levelOne = 1;
		public final static int levelTwo = 2;
		public final static int levelThree = 3;
		public final static int levelFour = 4;
		public final static int levelFive = 5;
		public final static int levelSix = 6;
	}

	//模式
	public static class ModeType {
		public final static int modeOne = 1; //1.速兑：立即成功
		public final static int modeTwo = 2; //2.排队：阶梯兑付
	}

	//账户类型
	public static class AccountType {
		/**
		 * Lower-case account types; "exchange" here differs in case from the "EXCHANGE" product
		 * and channel codes.
		 */
		public final static String personalAccount = "personal";//个人账户
		public final static String rookieAccount = "rookie";//新手专享账户
		public final static String currentAccount = "current";//理财类账户
		public final static String regularAccount = "regular";//定期
		public final static String transferAccount = "transfer";//转让
		public final static String commonAccount = "common";//普通回款
		public final static String mainAccount = "main";//主页展示
		public final static String exchangeAccount = "exchange";//兑付列表账户
	}

	//标识种类
	public static class KindType {
		public final static int kindZero = 0; //0.当日展示
		public final static int kindOne = 1;//1.当月展示
		public final static int kindTwo = 2;//2.全部展示
	}

	//选择种类
	public static class ChoiceType {
		public final static int choiceZero = 0; //0.全部回款
		public final static int choiceOne = 1;//1.普通回款
		public final static int choiceTwo = 2;//2.新手专享回款
		public final static int choiceThree = 3;//3.分公司新手回款
	}

	/** web页面用到了字段常量 */
	public static class ExtraKeys {
        /**
         * Several keys duplicate top-level constants: productIdKey and investIdKey hold the same
         * values as the outer productIdKey and investIdKey, so either constant addresses the same
         * entry.
         */
        public final static String statusKey = "status";
        public final static String subTypeKey = "subType";
        public final static String superTypeKey = "superType";
        public final static String typeKey = "type";
        public final static String productIdKey = "productId";
        public final static String idKey = "id";
        public final static String urlKey = "url";
        public final static String sKey = "s";
        public final static String closeKey = "close";
        public final static String productNameKey = "productName";
        public final static String titleKey = "title";
        public final static String descKey = "desc";
        public final static String imgKey = "img";
        public final static String tzbdIdKey = "tzbdId";
        public final static String addressIdKey = "addressId";
        public final static String investIdKey = "investId";
        public final static String feeTypeKey = "feeType";
        public final static String fileKey = "file";
        public static final String filesKey = "files";
        /**
         * A value rather than a key: the standard MIME type "image/jpeg".
         */
        public final static String jpegMimeType = "image/jpeg";
        public static final String autoTokenKey = "autoToken";
        public static final String sectionKey = "section";
        public static final String categoryKey = "category";
        public static final String fundCodeKey = "fundCode";
        public static final String phoneNumberKey = "phoneNumber";
        public static final String termAndRateIdKey = "termAndRateId";
        public static final String versionKey = "version";
        public static final String resultTypeKey = "resultType";
        public static final String txnIdKey = "txnId";
    }

	/** 页面路由路径 */
	public static class RoutePath {
		/**
		 * Every path starts with "/". The set mixes upper-case snake names with class-style names
		 * such as "/MainActivity", so the form of a path cannot be inferred from its neighbours
		 * and each must be kept as written.
		 */
		public static final String financialPlannerSharePath = "/FINANCIAL_PLANNER_SHARE";
		public static final String myAssetPath = "/MY_ASSET";
		public static final String inviteFriendPath = "/INVITE_FRIEND";
		public static final String factoringCashBookingPath = "/FACTORING_CASH_BOOKING";
		public static final String callPhonePath = "/CALL_PHONE";
		/**
		 * "/FundsRecordActivity" and fundsRecordPath's "/FUNDS_RECORD" are two distinct strings.
		 */
		public static final String fundsRecordActivityPath = "/FundsRecordActivity";
		public static final String setPhoneNumActivityPath = "/SetPhoneNumActivity";
		public static final String gestureKeySettingActivityPath = "/GestureKeySettingActivity";
		public static final String loginAuthDialogActivityPath = "/LoginAuthDialogActivity";
		public static final String doorUserGuideActivityPath = "/DoorUserGuideActivity";
		public static final String depositoryResultPath = "/DEPOSITORY_RESULT";
		public static final String openSupervisePath = "/OPEN_SUPERVISE";
		public static final String productTransferPath = "/PRODUCT_TRANSFER";
		public static final String submitResultActivityPath = "/SubmitResultActivity";
		public static final String accountInfoActivityPath = "/AccountInfoActivity";
		public static final String mainActivityPath = "/MainActivity";
		public static final String electronicSignatureDialogActivityPath = "/ElectronicSignatureDialogActivity";
		public static final String transferPreviewPath = "/TRANSFER_PREVIEW";
		public static final String transferPreviewAxnPath = "/TRANSFER_PREVIEW_AXN";
		public static final String appSettingPath = "/APP_SETTING";
		public static final String openUrlPath = "/OPEN_URL";
		public static final String myTreasurePath = "/MY_TREASURE";
		public static final String treasureDetailPath = "/TREASURE_DETAIL";
		public static final String addressManagementPath = "/ADDRESS_MANAGEMENT";
		public static final String investmentCategoryListPath = "/INVESTMENT_CATEGORY_LIST";
		public static final String myCouponPath = "/MY_COUPON";
		public static final String investmentCategoryPath = "/INVESTMENT_CATEGORY";
		public static final String financialPlannerPath = "/FINANCIAL_PLANNER";
		public static final String creditMallPath = "/CREDIT_MALL";
		public static final String customerServiceImPath = "/CUSTOMER_SERVICE_IM";
		public static final String autoInvestSettingPath = "/AUTO_INVEST_SETTING";
		public static final String myAutoInvestPath = "/MY_AUTO_INVEST";
		public static final String axnInvestProjectsListPath = "/AXN_INVEST_PROJECTS_LIST";
		public static final String myQrCodePath = "/MY_QRCODE";
		public static final String sharePath = "/SHARE";
		public static final String myExchangePath = "/MY_EXCHANGE";
		public static final String myP2pPath = "/MY_P2P";
		public static final String myHqCurrentPath = "/MY_HQCURRENT";
		public static final String fundsRecordPath = "/FUNDS_RECORD";
		public static final String myFundPath = "/MY_FUND";
		public static final String financialModulePath = "/FINANCIAL_MODULE";
		public static final String fundDetailPath = "/FUND_DETAIL";
		public static final String oneKeyInvestHomePath = "/ONEKEY_INVEST_HOME";
		public static final String investmentComplexPath = "/INVESTMENT_COMPLEX";
		public static final String investmentDetailPath = "/INVESTMENT_DETAIL";
		public static final String financialPlannerFriendPath = "/FINANCIAL_PLANNER_FRIEND";
	}

	//兑付类型
	public static class ContentType {
		/**
		 * imageType holds "img", not "image".
		 */
		public final static String textType = "text";
		public final static String imageType = "img";
		public final static String webviewType = "webview";
	}

	//类型码
	public static class TypeCode {
		public final static int typeOne = 1;
		public final static int typeTwo = 2;
		public final static int typeThree = 3;
	}

	public static class PlatformType {
        /**
         * The two values differ in case style: "APP" is upper case and "android" lower case.
         */
        public static final String appPlatform = "APP";
        public static final String androidPlatform = "android";
    }

	//url打开模式
	public static class UrlMode {
		/**
		 * "NotDisplay" is mixed case while the other two modes are lower case; equals comparisons
		 * are case-sensitive.
		 */
		public final static String notDisplayMode = "NotDisplay";//后台执行,不显示
		public final static String urlMode = "url";
		public final static String urlLoginMode = "urllogin";
	}

	//请求返回码
	public static class ResultCode {
		/** 请求代码-进行实名认证 */
        public static final int code101 = 101;

        /** 请求代码-进行登录 */
        public static final int code110 = 110;
		public static final int code100 = 100;
		public static final int code111 = 111;

		/*上传图片成功返回请求码*/
		public static final int code1000 = 1000;
		/**
		 * code1000 to code1002 equal requestCodeSelectAddress, requestCodeCamera and
		 * requestCodeGallery as numbers, so comparing a code from one set against the other
		 * matches on the number alone.
		 */
		public static final int code1001 = 1001;
		public static final int code1002 = 1002;
	}

	public static class MessageType {
        public static final String infoType = "info";
		public static final String noticeType = "notice";
		public static final String messageType = "message";
	}

	/*登录授权页面传递参数*/
	public static class LoginAuth {
        /**
         * Upper-case snake names; intent extras are looked up by exact name, so both sides must
         * use these constants.
         */
        public static final String loginAuthMessage = "LOGIN_AUTH_MESSAGE";
		public static final String loginAuthAgreementName = "LOGIN_AUTH_AGREEMENT_NAME";
		public static final String loginAuthAgreementUrl = "LOGIN_AUTH_AGREEMENT_URL";
		public static final String loginUserName = "LOGIN_USER_NAME";
	}

    /**
     * 交易密码参数类型
     *
     */
	public enum DealPwdParamsType {

        /** 设置交易密码 */
        SETDEALPWD("setdealpwd"),

        AUTHPAY("authpay"),

        /** 充值 */
        RECHARGE("recharge"),

        /** 提现 */
        WITHDRAW("withdraw");

		/**
		 * String value carried by each constant and returned unchanged by getType, such as
		 * "recharge" for RECHARGE.
		 */
		private String paramsType;

        private DealPwdParamsType(String paramsType) {
			this.paramsType = paramsType;
		}

		public String getType() {
			return paramsType;
		}
	}

    /**
     * 验证码类型
     *
     */
	public enum VerifyCodeType {
		/**
		 * SMS and VOICE carry "sms" and "voice"; use getType rather than name(), which returns the
		 * upper-case constant name.
		 */
		SMS("sms"), VOICE("voice");

        private String type;

        private VerifyCodeType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * 验证码使用标识
	 *
	 */

	public enum VerifyCodeUseFlag {

        /** 用户注册 **/
        REG("reg"),

        /** 交易密码,资金划转二次校验 **/
        TRANS("trans"),

        /** 充值密码 **/
        RECHARGE("recharge"),

        /** 提现密码 **/
        WITHDRAW("withdraw"),

        /** 更换手机号码(原手机号) **/
        OLDMOBILE("oldMobile"),

        /** 更换手机号码(新手机号) **/
        NEWMOBILE("newMobile"),

        /** 修改银行预留手机号 **/
        UPDATEBANKMOBILE("updateBankMobile"),

        /** 找回登录密码 **/
        FIND_LOGIN("change_pswd"),

        /** 现金变现 **/
        ORDER_CASH_REALIZATION("orderRealization");

        /**
         * Returned by getUseFlag and able to differ from the constant name: FIND_LOGIN gives
         * "change_pswd" and ORDER_CASH_REALIZATION gives "orderRealization", so code must use
         * getUseFlag, not name().
         */
        private String useFlag;

        private VerifyCodeUseFlag(String useFlag) {
			this.useFlag = useFlag;
		}

		public String getUseFlag() {
			return useFlag;
		}

	}

	/**
	 * Action strings, each followed by the extra keys declared next to it. Most use the
	 * "com.quatatec.finance." prefix, but some, such as "ACTION_MAIN_FRAGMENT_TAB_SETTING" and
	 * "BuyProjectSuccess", do not; a receiver must register the literal value exactly.
	 */
	public static class BroadcastAction {

        /** WEB页面暂停事件 */
        public static final String webPauseAction = "com.quatatec.finance.web.pause";

        /** 活期宝投资成功动作 */
        public static final String currentInvestAction = "com.quatatec.finance.current.invest";
		public static final String amountKey = "amount";

		/** APP关闭进程广播 */
        public static final String killProcessAction = "com.quatatec.finance.killprocess";

        /** 应用切退到后台广播 */
        public static final String overFloatAction = "com.quatatec.finance.overfloat";

        public static final String enableKey = "enable";

        public static final String mainFragmentTabSettingAction = "ACTION_MAIN_FRAGMENT_TAB_SETTING";
        public static final String mainFragmentTabModuleIdKey = "KEY_OF_MAIN_FRAGMENT_TAB_MODULE_ID";

        public static final String combineFinancialTabSettingAction = "ACTION_COMBINE_FINANCIAL_TAB_SETTING";
        public static final String combineFinancialTabPositionKey = "KEY_OF_COMBINE_FINANCIAL_TAB_POSITION";
        public static final String combineNetLoanProductTypeKey = "KEY_OF_COMBINE_NET_LOAN_PRODUCT_TYPE";

        /**
         * 获取到push消息的token通知广播
         */
        public final static String pushMessageTokenAction = "com.quatatec.finance.action.PUSH_MESSAGE_TOKEN";

        public static final String tokenKey = "token";
        public static final String webAccessTokenKey = "token_web_access";

        /**
         * Declared with webAddressKey, whose value "web_address" uses lower-case snake form.
         */
        public static final String selectAddressAction = "com.quatatec.finance.webview.ACTION_SELECT_ADDRESS";
        public static final String webAddressKey = "web_address";

        public static final String assessOverAction = "com.quatatec.finance.webview.ACTION_ASSESS_OVER";

        public static final String backNeedToastAction = "com.quatatec.finance.webview.ACTION_BACK_NEED_TOAST";

        /**
         * These three actions share the "com.quatatec.finance.ui.home." prefix and differ only in
         * their last segment.
         */
        public static final String loadingShowFinishAction = "com.quatatec.finance.ui.home.ACTION_LOADINGSHOW_FINISH";
        public static final String gestureLockFinishAction = "com.quatatec.finance.ui.home.ACTION_GESTURELOCK_FINISH";
        public static final String guideFinishAction = "com.quatatec.finance.ui.home.ACTION_GUIDE_FINISH";

        /** 使用提现券成功事件 */
        public static final String useWithdrawTicketAction = "com.quatatec.finance.ACTION_USE_WITHDRAW_TICKET";

        public static final String depositRechargeSuccessAction = "com.quatatec.finance.ACTION_DEPOSIT_RECHARGE_SUCCESS";
		public static final String closeDepositAuthPayAction = "com.quatatec.finance.ACTION_COLSE_DEPOSIT_AUTH_PAY";

		public static final String buyProjectSuccessAction="BuyProjectSuccess";
		public static final String refreshAccountInfoAction="RefreshAccountInfo";

		/**
		 * App退出时的广播
		 */
		public final static String shutdownAction = "com.quatatec.finance.shutdown";
		/**
		 * The two keys hold "shutdownClassName" and "shtdownRemainClassName"; each must be used
		 * exactly as written.
		 */
		public final static String shutdownClassNameKey = "shutdownClassName";
		public final static String shutdownRemainClassNameKey = "shtdownRemainClassName";

		public final static String updateVersionAction = "com.quatatec.finance.updateVersion";
		public final static String registerAction = "com.quatatec.finance.user.register";
		public final static String setDealPwdAction = "com.quatatec.finance.user.setdealpwd";

		/** WEB环境发生变化,界面需要重新加载 */
        public static final String webviewReloadAction = "com.quatatec.finance.webview.reload";

        /** 原生页面环境数据变化 */
        public static final String webviewOriginalInfoAction = "com.quatatec.finance.webview.originalinfo";

        /** 邀请好友联系人选择广播事件 */
        public final static String inviteFriendContactAction = "com.quatatec.finance.webview.invitefriend.contact";

        /** 分享红包事件 */
        public static final String shareRedPacketAction = "com.quatatec.finance.webview.share.redpacket";

        /** 收到远程配置(握手监测等) */
        public final static String remoteConfigAction = "com.quatatec.finance.remote.config";

        /** 获取资金记录列表数据总金额广播action */
        public static final String fundRecordTotalAmountAction = "com.quatatec.finance.fund.record.total.amount";

        /** 获取资金记录列表数据完成广播action */
        public static final String fundRecordRequestCompleteAction = "com.quatatec.finance.fund.record.request.complete";

        /** 获取通知刷新列表数据 */
        public static final String backSelfRefreshAction = "com.quatatec.finance.back.self.refresh";

        /** 获取通知刷新消息提示*/
        public static final String msgPromptRefreshAction = "com.quatatec.finance.msg.prompt.refresh";

        /** 刷新用户信息 */
        public static final String accountInfoRefreshAction = "com.quatatec.finance.account.info.refresh";

        /** 重新监听重力感应 */
        public static final String accelerometerRefreshAction = "com.quatatec.finance.accelerometer.refresh";

        /** 第三方打开下载页面 */
        public static final String openDownloadAction = "com.quatatec.finance.open.download";

        /** 退出登录 */
        public static final String logoutAction = "com.quatatec.finance.logout";

        /** 进行登录 */
        public static final String loginAction = "com.quatatec.finance.login";

        /** 用户登录成功 */
        public static final String loginOkAction = "com.quatatec.finance.login.ok";
		/**
		 * Extra key "isLoginOK" declared with loginOkAction; the lookup is case-sensitive.
		 */
		public static final String isLoginOkKey = "isLoginOK";

        /** token失效 */
        public final static String tokenInvalidAction = "com.quatatec.finance.tokenInvalid";

		/** WEB页面恢复事件 */
        public static final String webResumeAction = "com.quatatec.finance.web.resum";
	}

    /** ACTION判断结果 */
    public static class ReturnCode {

        /**
         * These fields are static but not final, so any code can reassign them and they cannot
         * serve as switch case labels; the values are three-digit strings, such as "000" for
         * success.
         */
        public static String codeSuccess = "000";

        public static String codeOne = "001";

        public static String codeNineHundred = "900";

        public static String codeTwo = "002";

        public static String codeThree = "003";

    }

	public static class ChannelType {
        /**
         * Not final, like ReturnCode; channels are the digit strings "1" to "3", not integers.
         */
        public static String channelOne = "1";

        public static String channelTwo = "2";

        public static String channelThree = "3";

    }

	/**
	 * 定投券状态（FinancialCouponItem.couponState）：1 可投，2 不可投（已过期），3 已投
	 */
	public static class couponstatus {
        /**
         * String codes "1" to "3", as the class comment states; compare them with equals, not with
         * integers, because WithdrawCouponStatus uses int values.
         */
        public static final String available = "1";

        public static final String outofdate = "2";

        public static final String exchanged = "3";

    }

	/**
	 * 提现券状态（WithdrawCouponItem.status）：1 可用，2 锁定（兑换中），3 已使用，4 已过期，5 已失效。
	 * 不叫 CouponStatus：与 couponstatus 只差大小写，类文件在不分大小写的文件系统上会重名
	 */
	public static class WithdrawCouponStatus {
		/**
		 * Integer codes 1 to 5 in the order the class comment lists them; EXCHANGED is 2, the
		 * locked state.
		 */
		public static final int AVAILABLE = 1;
		public static final int EXCHANGED = 2;
		public static final int USED = 3;
		public static final int EXPIRED = 4;
		public static final int CONSUMED = 5;
	}

	/**
	 * 理财师等级（FinancialPlanner.grade）：内部理财师、普通理财师、金牌理财师
	 */
	public static class PlannerGrade {
		/**
		 * Integer grades 1 to 3 in the order the class comment gives them.
		 */
		public static final int INNER = 1;
		public static final int COMMON = 2;
		public static final int GOLD = 3;
	}

	/**
	 * 用户等级类型
	 *
	 */

	public static class RankType {
        /**
         * Ranks 1 to 5 in non-final fields; a runtime reassignment would change every later read.
         */
        public static int rankOne =  1;

        public static int rankTwo = 2;

        public static int rankThree = 3;

        public static int rankFour = 4;

        public static int rankFive = 5;

    }

	/**
	 * 是否有效关闭标识
	 *
	 */

	public static class FlagType {
        /**
         * Non-final flags in which 1 means enabled and 0 disabled.
         */
        public static int enabledFlag = 1;

        public static int disabledFlag = 0;

    }

	/**
	 * 现金券在我的出境列表 tab 标题类型
	 */
	public static class VariantType {
        /**
         * Variants 1 to 4, declared final, unlike the neighbouring classes.
         */
        public static final int variantOne = 1;

        public static final int variantTwo = 2;

        public static final int variantThree = 3;

        public static final int variantFour = 4;

    }

	/** 记录渠道 */
	public static class RecordChannel {
        /**
         * Same values as FundChannel's xnChannel, exchangeChannel and fundChannel, but in fields
         * that are not final.
         */
        public static String xnChannel = "XN";

        public static String exchangeChannel = "EXCHANGE";

        public static String fundChannel = "FUND";
    }

	/** 基金记录类型 */
	public static class FundRecordType {
        /**
         * FundRecordType, XnRecordType and ExchangeRecordType all use "all" for the unfiltered
         * case; every value is lower case.
         */
        public static String allType = "all";

        public static String purchaseType = "purchase";

        public static String redeemType = "redeem";

        public static String bonusType = "bonus";
    }

	/** 资金记录类型 */
	public static class XnRecordType {
        public static String allType = "all";

        public static String rechargeType = "recharge";

        public static String withdrawType = "withdraw";

        public static String rewardType = "reward";
    }

	/** 资金记录类型 */
	public static class ExchangeRecordType {
        /**
         * Holds the same four values as XnRecordType.
         */
        public static String allType = "all";

        public static String rechargeType = "recharge";

        public static String withdrawType = "withdraw";

        public static String rewardType = "reward";
    }

    /**
     * APP额外的返回码
     */
    public static class ResponseCode {

        /** 用户签约-授权交易密码 */
        public static final String codeM00000 = "M00000";

        /** 用户签约-新浪登陆异常 */
        public static final String codeMb1001 = "MB1001";

        /** 用户签约-新浪未登陆 */
        public static final String codeMb1002 = "MB1002";

        /** 用户签约-登陆异常 */
        public static final String codeMf9999 = "MF9999";

        /** 用户签约-新浪登陆异常 */
        public static final String codeMb1030 = "MB1030";

        /** 用户签约-新浪未登陆 */
        public static final String codeMb1031 = "MB1031";

        /** 用户签约-新浪登陆异常 */
        public static final String codeMb1032 = "MB1032";

        /** 用户签约-授权需要短信 */
        public static final String codeMb1003 = "MB1003";

        /** 用户签约-接口异常 */
        public static final String codeMf9999Alt = "MF9999";

        /** 用户签约-手续费授权 */
        public static final String codeMft001 = "MFT001";

        /** 用户签约-签约失败重新设置交易密码 */
        public static final String codeMf9998 = "MF9998";

        /** 用户签约-绑卡不成功新老数据未同步 */
        public static final String codeMb6500 = "MB6500";

        /** 用户签约-额度不足 */
        public static final String codeMb6001 = "MB6001";

        /** 用户签约-单笔金额超限 */
        public static final String codeMb6002 = "MB6002";

        /** 用户签约-绑卡姓名不匹配 */
        public static final String codeMb1007 = "MB1007";

        /** 用户签约-身份证过期 */
        public static final String codeMb1008 = "MB1008";

        /** 用户签约-输入类型和银行卡类型不匹配 */
        public static final String codeMb7001 = "MB7001";

        /** 用户签约-超过银行卡上限 */
        public static final String codeMb7002 = "MB7002";

        /** 用户签约-银行代码有误 */
        public static final String codeMb7003 = "MB7003";

        /** 用户签约-无效的证件号码 */
        public static final String codeMb1013 = "MB1013";

        /** 用户签约-卡bin有误 */
        public static final String codeMb7101 = "MB7101";

        /** 用户签约-开户姓名不匹配 */
        public static final String codeMb1042 = "MB1042";
    }

    public static class BankCode {
        /**
         * Fifteen upper-case bank codes, compared as whole strings.
         */
        public static final String ccbBank = "CCB";
        public static final String icbcBank = "ICBC";
        public static final String cmbBank = "CMB";
        public static final String bocBank = "BOC";
        public static final String abcBank = "ABC";
        public static final String pabBank = "PAB";
        public static final String cmbcBank = "CMBC";
        public static final String cebBank = "CEB";
        public static final String spdbBank = "SPDB";
        public static final String cibBank = "CIB";
        public static final String hxbBank = "HXB";
        public static final String bosBank = "BOS";
        public static final String cgbBank = "CGB";
        public static final String commBank = "COMM";
        public static final String citicBank = "CITIC";
    }

    /** 投资项目-2.0项目状态 */
    public enum ProjectStatus {

        /** 默认状态 */
        DEFAULT(1),

        /** 投标中 */
        BID(2),

        /** 投资结束 */
        FINISHED_INVESTING(3),

        /** 还款中 */
        REPAYMENT(4),

        /** 还款成功 */
        PAYMENT_SUC(5),

        /** 还款失败 */
        PAYMENT_FAIL(6);

        /**
         * Numeric status carried by each constant, running 1 to 6 in declaration order.
         */
        private int index;

        private ProjectStatus(int index) {
            this.index = index;
        }

        /**
         * Overloads the generated valueOf(String) with an integer lookup. It scans values() in
         * order and returns the first constant whose index matches, or null for any other number:
         * 4 gives REPAYMENT, and 0 or 7 give null. values() builds a new array on each call.
         */
        public static ProjectStatus valueOf(int index) {
            ProjectStatus[] statusList = ProjectStatus.values();
            for (ProjectStatus status : statusList) {
                if (index == status.getIndex()) {
                    return status;
                }
            }
            return null;
        }

        public int getIndex() {
            return index;
        }

    }

    /** 投资项目-非2.0项目状态 */
    public enum NormProjectStatus {

        /** 默认状态 */
        COUNT(1),

        /** 投资中 */
        BID(2),

        /** 已结束 */
        FINISHED_INVESTING(3),

        /** 还款中 */
        REPAYMENT(4),

        /** 转让中 */
        TRANSFER(5),

        /** 已还款 */
        PAYMENT_SUC(6),

        /** 锁定中 */
        LOCK(7),

        /** 提前还款中 */
        ADVANCE_REPAYMENT(8);

        /**
         * Indices 1 to 8; the same number can mean a different state than in ProjectStatus, such
         * as 5, which is TRANSFER here but PAYMENT_SUC there, so the two enums must not be mixed.
         */
        private int index;

        private NormProjectStatus(int index) {
            this.index = index;
        }

        /**
         * Same linear lookup as ProjectStatus.valueOf(int): 8 gives ADVANCE_REPAYMENT and any
         * number outside 1 to 8 gives null, so callers must handle null.
         */
        public static NormProjectStatus valueOf(int index) {
            NormProjectStatus[] statusList = NormProjectStatus.values();
            for (NormProjectStatus status : statusList) {
                if (index == status.getIndex()) {
                    return status;
                }
            }
            return null;
        }

        public int getIndex() {
            return index;
        }

    }

    /**
     * 复投类型.
     *
     */
    public static class CompoundType {

        /**
         * Compound codes append "COMPOUND" to the AXN and YXN codes in ProductCode.
         */
        public final static String axnCompoundCode = "AXNCOMPOUND";

        /** 优享钱复投 */
        public final static String yxnCompoundCode = "YXNCOMPOUND";
    }
}
