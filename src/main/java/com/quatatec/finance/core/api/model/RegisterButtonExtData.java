/*
 * Nests the register button's style, its title text, title color and icon address, one level below
 * the ext data object.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class RegisterButtonExtData implements Serializable {

	public RegisterButtonStyle registerButton;

	public static class RegisterButtonStyle implements Serializable {

		/** 注册按钮的标题 */
		public String text;

		/** 注册按钮的标题颜色 */
		public String textColor;

		/** 注册按钮图片地址 */
		public String icon;

	}

}
