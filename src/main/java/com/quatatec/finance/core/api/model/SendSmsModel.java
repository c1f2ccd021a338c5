package com.quatatec.finance.core.api.model;

import java.io.Serializable;

/**
 * Bank card and tax residency details sent with an SMS request.
 */
public class SendSmsModel implements Serializable {

	// 银行卡号
	public String bankcode;

	// 姓名
	public String channelid;

	// 手机号码
	public String mobileno;

	/**
	 * Certificate number; certificatetype gives its kind as an integer code.
	 */
	public String certificateno;

	public int certificatetype;

	// 持卡人姓名
	public String depositacctname;

	//渠道号
	public String channelname;

	// 签发/Token
	public String token;
	
    //授权类型
    public String authorityType;
    
    //税收居民状态1
    public String taxestype;
    
    //纳税人识别号
    public String taxesno;
    
    //不能获取含义说明
    public String nogetreason;
    
    //国籍
    public String taxesplace;
    
   
    //出生日期
    public String investorsbirthday;
    //现住址
    public String currentaddress;
    //出生地
    public String birthplace;
    //存管账户
    public String depositacct;
}
