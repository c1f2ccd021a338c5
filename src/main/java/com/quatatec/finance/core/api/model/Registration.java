/*
 * Collects sign-up input: mobile number, password, device id, verification code and the referee.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class Registration implements Serializable {
	private static final long serialVersionUID = 5087949877490172645L;
	public String mobile;
	public String password;
	public String deviceId;
	public String vcode;
	// 推荐人
	public String referee;
}
