/*
 * Builds and sends the payment HTTP calls: payment authentication, setting, checking and changing
 * the transaction password, SMS code requests and checks, recharge and withdraw steps, and bank
 * and branch lookups. Each static method puts its arguments into a string map or a URL template.
 * It then creates a Request through RequestCreator, usually session-bound, sets the endpoint from
 * AccountUrls and a GsonResponseParser for the expected model, and hands the request either to
 * ApiRequest.sendWithToken or to the RequestDispatcher singleton as a GET or POST. The class holds
 * no fields, and every method returns void, so results reach the caller only through the
 * ResponseCallback passed in. Multi-step flows work only if the caller feeds tokens from one
 * response into the next call.
 */
package com.quatatec.finance.core.api;

import android.text.TextUtils;

import com.crypto.lib.core.util.PasswordEncryptor;
import com.quatatec.finance.core.api.model.ApplyRechargeResponse;
import com.quatatec.finance.core.api.model.ApplyWithdrawResponse;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.core.api.model.AuthPayInfo;
import com.quatatec.finance.core.api.model.BranchListResponse;
import com.quatatec.finance.core.api.model.DepositRechargeBankInfo;
import com.quatatec.finance.core.api.model.DepositRechargeResult;
import com.quatatec.finance.core.api.model.PayAuthRequest;
import com.quatatec.finance.core.api.model.PayAuthResponse;
import com.quatatec.finance.core.api.model.PayAuthValidateData;
import com.quatatec.finance.core.api.model.RechargeWithdrawInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.TransPassword;
import com.quatatec.finance.core.api.model.TransTokenResponse;
import com.quatatec.finance.core.api.model.VcodeResponse;
import com.quatatec.finance.core.api.model.VerCodeResponse;
import com.quatatec.finance.core.api.model.WXPayPrepayOrder;
import com.quatatec.finance.core.api.model.WithdrawRetrieveResponse;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class PaymentRequests {

	/**
	 * 支付认证
	 */
	public static void requestPayAuth(PayAuthRequest bean,
									  ResponseCallback callback) {
		// The seven bean fields map one to one onto form keys. Nothing is checked here, so a null
		// bean field becomes a null map value and is passed on to ApiRequest.sendWithToken
		// unchanged.
		Map<String, String> params = new HashMap<String, String>();
        params.put("userName", bean.userName);
        params.put("realName", bean.realName);
        params.put("idNo", bean.idNo);
        params.put("cardNo", bean.cardNo);
        params.put("bankType", bean.bankType);
        params.put("cardMobile", bean.cardMobile);
        params.put("accountType", bean.accountType);
		// The request is bound to the session before its URL and parser are set, so the callback
		// is attached from the start.
		Request request = RequestCreator.createWithSession(callback);
		request.setUrl(AccountUrls.payAuthUrl);
		request.setParser(new GsonResponseParser(PayAuthResponse.getParseType()));
        // This goes through ApiRequest.sendWithToken with the map, not straight to the dispatcher,
        // and the callback receives the parsed PayAuthResponse.
        ApiRequest.sendWithToken(request, params);
	}


	/**
	 * 设置交易密码
	 */
	public static void setTransPassword(TransPassword bean,
										ResponseCallback callback) {
		Request request = RequestCreator.createWithSession(callback);

		String password = bean.transPassword;
		try {
		
			 // The raw transaction password is swapped for the PasswordEncryptor output before it
			 // goes into the map, so the plain value is never one of the parameters.
			 password = PasswordEncryptor.encrypt(password);
		
		} catch (Exception e) {
			e.printStackTrace();
			password = "";
		}

		// Three fields are sent: userName, the encrypted password and the caller's transToken,
		// which this method forwards without checking.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", bean.userName);

		params.put("transPassword", password);
		params.put("transToken", bean.transToken);

		request.setUrl(String.format(AccountUrls.transPasswordUrl));
		request.setParser(new GsonResponseParser(Response.getParseType()));
        ApiRequest.sendWithToken(request, params);
	}



	/**
	 * 带会话请求验证码
	 */
	public static void requestPayAuthValidate(String token, String vcode,
			 String transPassword, ResponseCallback listener) {
		// Delegates to requestPayAuthSms with isSession set to true, passing the three strings
		// through in the same order, so the result is a session-bound GET.
		requestPayAuthSms(token, vcode, transPassword, true, listener);
	}

	/**
	 * 验证支付认证
	 */
	public static void validatePayAuth(String token, String vcode,
			String realName, String idNo,
			ResponseCallback listener) {

		// authId carries the caller's token. validatePayAuthWithOpen builds the same four fields
		// for the same URL and parser.
		Map<String, String> params = new HashMap<String, String>();
		params.put("authId", token);
		params.put("vcode", vcode);
		params.put("realName", realName);
		params.put("idNo", idNo);

		Request request = RequestCreator.createWithSession(listener);
		request.setUrl(AccountUrls.payAuthVerifyUrl);
		request.setParser(new GsonResponseParser(PayAuthValidateData
				.getParseType()));
        ApiRequest.sendWithToken(request, params);
	}

	/**
	 * Same request as validatePayAuth, plus one openFlag field. String.valueOf turns the boolean
	 * into the text true or false, so the server sees a string.
	 */
	public static void validatePayAuthWithOpen(String token, String vcode,
			String realName, String idNo, boolean openFlag,
			ResponseCallback listener) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("authId", token);
		params.put("vcode", vcode);
		params.put("realName", realName);
		params.put("idNo", idNo);
		params.put("openFlag", String.valueOf(openFlag));

		Request request = RequestCreator.createWithSession(listener);
		request.setUrl(AccountUrls.payAuthVerifyUrl);
		request.setParser(new GsonResponseParser(PayAuthValidateData
				.getParseType()));
        ApiRequest.sendWithToken(request, params);
	}

	public static void requestPayAuthSms(String token, String mobile,
			String idNo, boolean isSession, ResponseCallback listener) {
		Request request;
		// isSession picks between a session-bound request and one from RequestCreator.create
		// called with false as its second argument.
		if (isSession) {
			request = RequestCreator.createWithSession(listener);
		} else {
			request = RequestCreator.create(listener, false);
		}
		// All values go into the URL template in the order token, mobile, idNo, and none go in a
		// body. A null idNo is replaced by an empty string before formatting, so only that slot
		// tolerates null.
		request.setUrl(String.format(AccountUrls.vcodeTemplateUrl, token,
				mobile, idNo == null ? "" : idNo));
		request.setParser(new GsonResponseParser(Response.getParseType()));
		// Sent as a GET with no parameter map, unlike the POST calls elsewhere in this class.
		RequestDispatcher.getInstance().get(request);
	}

	/**
	 * 2.交易密码验证
	 */
	public static void verifyTransPassword(TransPassword bean,
			ResponseCallback listener) {
		// Unlike setTransPassword, this sends no userName and posts straight through the
		// dispatcher rather than ApiRequest.sendWithToken.
		Request request = RequestCreator.createWithSession(listener);
        Map<String, String> params = new HashMap<String, String>();
		String password = bean.transPassword;
		try {
			
			 password = PasswordEncryptor.encrypt(password);
			 
		} catch (Exception e) {
			password = "";
		}
		
        params.put("transPassword", password);
        params.put("transToken", bean.transToken);
		request.setUrl(String
				.format(AccountUrls.transPasswordConfirmUrl));
		request.setParser(new GsonResponseParser(Response.getParseType()));
        // The encrypted password and transToken go in the POST body, and the reply is parsed only
        // as the generic Response.
        RequestDispatcher.getInstance().post(request, params);
	}

	/**
	 * 3.交易密码忘记后验证验证码
	 */
	public static void requestTransToken(String vcode, String idNo,
                                         String type, ResponseCallback listener) {
		Request request = RequestCreator.createWithSession(listener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("vcode", vcode);
		// A null idNo is sent as an empty string, while vcode and type are forwarded as given.
		params.put("idNo", idNo == null ? "" : idNo);
		params.put("type", type);
		request.setUrl(String
				.format(AccountUrls.transPasswordForgetUrl));
		request.setParser(new GsonResponseParser(TransTokenResponse
				.getParseType()));
        // The reply is parsed as TransTokenResponse, the only call here that uses that model.
        RequestDispatcher.getInstance().post(request, params);
	}

	/**
	 * 4.交易密码修改
	 * 
	 * */

	public static void changeTransPassword(TransPassword bean, String vcode,
			ResponseCallback listener) {
		Request request = RequestCreator.createWithSession(listener);
		String password = bean.transPassword;
		String oldPassword = bean.oldTransPassword;
		// Both encryptions sit in one try. If either throws, both fields fall back to an empty
		// string, including one that was already encrypted.
		try {
			
			password = PasswordEncryptor.encrypt(password);
			oldPassword = PasswordEncryptor.encrypt(oldPassword);
			
		} catch (Exception e) {
			e.printStackTrace();
			password = "";
			oldPassword = "";
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("oldTransPassword", oldPassword);
		params.put("transPassword", password);
		// The SMS code goes with the old and new password. No userName or transToken is sent on
		// this path.
		params.put("vcode", vcode);

		request.setUrl(String.format(AccountUrls.transPasswordSmsUpdateUrl));
		request.setParser(new GsonResponseParser(Response.getParseType()));
        ApiRequest.sendWithToken(request, params);
	}

	/**
	 * 验证交易密码
	 * @param operToken  操作的token
	 * @param password 交易密码
	 * @param qkSmsVerifyCode  短信验证码
	 */
	public static void requestWithdrawWithPassword(String operToken,  String password, String qkSmsVerifyCode, ResponseCallback listener) {
		// The transPassword argument goes into the map as given; there is no PasswordEncryptor
		// call in this method, so the caller decides its form.
		String wUrl = String.format(AccountUrls.withdrawStep3Url);
		Request request = RequestCreator.createWithSession(listener);
		request.setUrl(wUrl);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", operToken);
		params.put("transPassword", password);
        params.put("vcode", qkSmsVerifyCode);
		request.setParser(new GsonResponseParser(Response.getParseType()));
		RequestDispatcher.getInstance().post(request, params);
	}

	/**
	 * 验证码验证
     * @param useFlag 用途
     * @param type 操作类型
	 * @param mobile ：手机号
     * @param vcode 短信内容
	 */
	public static void requestVcode(String useFlag, String type, String mobile, String vcode, ResponseCallback listener) {
        // All four arguments are forwarded under their own names with no null checks, and the
        // reply is parsed as VcodeResponse.
        Map<String, String> params = new HashMap<String, String>();
        params.put("useFlag", useFlag);
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("vcode", vcode);
		Request request = RequestCreator.createWithSession(listener);
		request.setUrl(AccountUrls.vcodeVerifyUrl);
		request.setParser(new GsonResponseParser(VcodeResponse.getParseType()));
		RequestDispatcher.getInstance().post(request, params);
	}

	/**
     * 充值 - 按账户类型请求充值信息
     *
     * @param type: 账户类型
     */
    public static void requestAuthPayInfoByType(String type, ResponseCallback listener) {
        // Posts accountType as the only field to cardInfoUrl. requestAuthPayInfo hits the same URL
        // with an empty body.
        String url = String.format(AccountUrls.cardInfoUrl);
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountType", type);
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(AuthPayInfo.getParseType()));
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 充值 - 第一步请求充值信息
     *
     */
    public static void requestAuthPayInfo(ResponseCallback listener) {
        // Shares cardInfoUrl and the AuthPayInfo parser with requestAuthPayInfoByType; only the
        // missing accountType field differs.
        String url = String.format(AccountUrls.cardInfoUrl);
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(AuthPayInfo.getParseType()));
        // Sent with no parameters.
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 请求充值提现信息
     *
     * @param url 请求地址
     */
    public static void requestRechargeWithdrawInfo(ResponseCallback listener, String url) {
        // The URL comes from the caller, not AccountUrls. It still runs through String.format with
        // no arguments, so it comes back unchanged only if it holds no format specifiers other
        // than %% and %n.
        String formattedUrl = String.format(url);
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(formattedUrl);
        request.setParser(new GsonResponseParser(RechargeWithdrawInfo.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 充值 - 提交数据
     *
     * @param amount：充值金额
     * @param accountType：账户类型
     */
    public static void requestApplyRecharge(String amount, String accountType, ResponseCallback listener) {
        // The amount is posted as the caller's string, with no parsing or range check here.
        String url = String.format(AccountUrls.rechargeStep2Url);
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(url);
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", amount);
        params.put("accountType", accountType);
        request.setParser(new GsonResponseParser(ApplyRechargeResponse.getParseType()));
        // The reply is parsed as ApplyRechargeResponse, a different model from the deposit path's
        // DepositRechargeResult.
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 充值 - 提交充值验证码
     *
     * @param token
     * @param vcode:短信验证码
     */
    public static void requestVerifyTransToken(String token, String vcode, ResponseCallback listener) {
        // Posts the caller's token with the SMS code to rechargeStep3Url and expects only the
        // generic Response.
        String url = String.format(AccountUrls.rechargeStep3Url);
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(url);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("vcode", vcode);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 提现 - 第一步
     *
     * @param accountType：账户类型
     * @param amount：提现金额
     */
    public static void requestWithdrawRetrieve(String accountType, String amount, ResponseCallback listener) {
        String url = String.format(AccountUrls.withdrawRetrieveUrl);
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(url);
        Map<String, String> params = new HashMap<String, String>();
        // The amount and account type are sent as given; withdrawal limits, if any, are left to
        // the server reply parsed as WithdrawRetrieveResponse.
        params.put("amount", amount);
        params.put("accountType", accountType);
        request.setParser(new GsonResponseParser(WithdrawRetrieveResponse.getParseType()));
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 提现 - 第二步请求提现
     *
     * @param amount：提现金额
     * @param accountType：账户类型
     */
    public static void requestApplyWithdraw(String accountType, String amount, String withdrawCouponId, String withdrawFee, ResponseCallback listener) {
        String url = String.format(AccountUrls.withdrawStep2Url);
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(url);
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", amount);
        params.put("withdrawFee", withdrawFee);
        params.put("accountType", accountType);
        // withdrawCouponId is added only when it is non-empty. TextUtils.isEmpty is true for both
        // null and "", so either leaves the key out. withdrawFee is always put, even if null.
        if (!TextUtils.isEmpty(withdrawCouponId)) {
            params.put("withdrawCouponId", withdrawCouponId);
        }
        request.setParser(new GsonResponseParser(ApplyWithdrawResponse.getParseType()));
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 发送验证码
     *
     * @param token
     */
    public static void requestVerCode(String token, ResponseCallback listener) {
        Request request = RequestCreator.createWithSession(listener);
        // The URL is used as is, without String.format, and the single token field is posted.
        String url = AccountUrls.paymentVcodeUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(VerCodeResponse.getParseType()));
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 充值银行信息
     *
     */
    public static void requestDepositBankInfo(ResponseCallback listener) {
        String url = String.format(AccountUrls.depositBankInfoUrl);
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(DepositRechargeBankInfo.getParseType()));
        // Posts with no parameters and parses the reply as DepositRechargeBankInfo.
        RequestDispatcher.getInstance().post(request);
    }


    /**
     * 充值 - 提交充值金额等信息并充值
     *
     * @param amount：充值金额
     */
    public static void requestDepositRechargeResult(String accountType, String amount, ResponseCallback listener) {
        Request request = RequestCreator.createWithSession(listener);
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountType", accountType);
        params.put("amount", amount);
        // Posts accountType and amount to depositRechargeStep2Url, a different endpoint from
        // requestApplyRecharge's rechargeStep2Url.
        request.setUrl(String.format(AccountUrls.depositRechargeStep2Url));
        request.setParser(new GsonResponseParser(DepositRechargeResult.getParseType()));
        RequestDispatcher.getInstance().post(request, params);
    }


    /**
     * 微信下单
     *
     * @param money 充值金额
     */
    public static void requestWxPrepayOrder(String money, ResponseCallback listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("money", money);
        String url = AccountUrls.rechargeWeixinSignUrl;
        Request request = RequestCreator.createWithSession(listener);
        request.setUrl(url);
        // The money map is set as request headers, not a form body. The post below sends no
        // parameters, so the amount travels only in a header named money.
        request.setHeaders(params);
        request.setParser(new GsonResponseParser(WXPayPrepayOrder.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

	/**
	 * 查询支持的银行卡
	 */
	public static void requestAuthBanks(String type,
			ResponseCallback listener) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// The type argument is sent under the key code, the same key submitBankBranch uses for
		// bankType.
		reqParams.put("code", type);
		// Built with RequestCreator.create rather than createWithSession, so this lookup does not
		// go through the session-bound creator.
		Request request = RequestCreator.create(listener);
		request.setUrl(String.format(AccountUrls.banksUrl));
		request.setParser(new GsonResponseParser(AuthBanksBean.getParseType()));
		RequestDispatcher.getInstance().post(request, reqParams);
	}

	/**
	 * 查找支行列表
	 *
	 * @param provinceCode
	 * @param cityCode
	 */
	public static void requestBranchList(ResponseCallback listener,
			String provinceCode, String cityCode) {
		Request request = RequestCreator.create(listener);
		// The province and city codes fill the template in that order; swapping them changes the
		// URL, not a named field.
		request.setUrl(String.format(AccountUrls.bankBranchsUrl, provinceCode,
				cityCode));
		request.setParser(new GsonResponseParser(BranchListResponse
				.getParseType()));
		// A GET with no body, so every input travels in the URL.
		RequestDispatcher.getInstance().get(request);
	}

	/**
	 * 提交银行支行信息
	 *
	 * @param userName
	 * @param pronviceCode
	 * @param provinceName
	 * @param cityCode
	 * @param cityName
	 * @param bankName
	 */
	public static void submitBankBranch(ResponseCallback listener,
			String userName, String pronviceCode, String provinceName,
			String cityCode, String cityName, String bankName,String bankType) {

		// Map keys follow the server's names, not the parameter names, and no value is checked or
		// trimmed before sending.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);// 用户名
		params.put("provinceCode", pronviceCode);// 省份码
		params.put("provinceName", provinceName);// 省份名称
		params.put("cityCode", cityCode);// 城市码
		params.put("cityName", cityName);// 城市名称
		params.put("bankBranchName", bankName);// 支行名称或支行码
        params.put("code", bankType);// 银行类型，

		// Session-bound, unlike the two bank lookups above, and sent through
		// ApiRequest.sendWithToken like requestPayAuth.
		Request request = RequestCreator.createWithSession(listener);
		request.setUrl(AccountUrls.bankBranchUrl);
		request.setParser(new GsonResponseParser(Response.getParseType()));
        ApiRequest.sendWithToken(request, params);
	}
}
