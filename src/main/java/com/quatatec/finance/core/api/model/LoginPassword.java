/*
 * Request body for changing the login password: old and new password.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class LoginPassword implements Serializable{
	public String oldPassword;
	public String password;
}
