/*
 * Holds dialog settings behind chainable setters. The type parameter T is the concrete builder, so
 * each setter returns that subclass and a chain can go on to subclass setters such as those of
 * DialogActivity.Builder. Setters only store values; the code reading them decides what they mean,
 * for example which content is shown.
 */
package com.quatatec.finance.widget.dialog;

import android.view.Gravity;
import android.view.View;

import java.util.List;

public class DialogBaseBuilder<T extends DialogBaseBuilder>{
	protected String title;
	protected CharSequence spannedMsg;
	protected String msg;
	protected String btn1;
	protected String btn2;
	protected int btnId1;
	protected int btnId2;
	/**
	 * Defaults: message left-aligned, cancelable, no close on outside touch, no auto-dismiss,
	 * single-line title.
	 */
	protected int msgGravity = Gravity.LEFT;
	protected boolean cancelable=true;
	protected boolean isCloseOnTouchOutside = false;//其他地方触摸是否关闭对话框
	protected boolean isAutoDismiss;//是否自动关闭，默认：否
	protected View contentView;
	//设置的data 对象
	protected T data;
	protected List<DialogListItem> items;//item
	protected int defSelect;
	protected boolean isTitleTextSingleLine = true;
	/**
	 * 标题是否只单行, 默认true
	 */
	public T setIsTitleTextSingleLine(boolean isTitleTextSingleLine) {
		this.isTitleTextSingleLine = isTitleTextSingleLine;
		// The unchecked cast holds only when T is the builder's own class; a subclass declared
		// with another T fails with ClassCastException where the result is used.
		return (T) this;
	}
	
	/**
	 * 是否自动关闭，默认：否
	 */
	public T setAutoDismiss(boolean isAutoDismiss) {
		this.isAutoDismiss = isAutoDismiss;
		return (T) this;
	}
	/**
	 *设置item
	 */
	public T setDialogListItems(List<DialogListItem> items, int defSelect) {
		this.items = items;
		this.defSelect = defSelect;
		return (T) this;
	}
	/**
	 * 第1个按钮
	 *
	 */
	public T setBtn1(String btn1) {
		this.btn1 = btn1;
		return (T) this;
	}
	/**
	 * 第2个按钮
	 *
	 */
	public T setBtn2(String btn2) {
		this.btn2 = btn2;
		return (T) this;
	}
	/**
	 * 一按钮标识
	 *
	 */
	public T setBtnId1(int btnId) {
		this.btnId1 = btnId;
		return (T) this;
	}

	/**
	 * 二按钮标识
	 *
	 */
	public T setBtnId2(int btnId) {
		this.btnId2 = btnId;
		return (T) this;
	}

	/**
	 * 设置返回按钮控制
	 *
	 */
	public T setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return (T) this;
	}
	/**
	 * 设置点击其他区域时是否关闭对话框
	 *
	 */
	public T setCloseOnTouchOutside(boolean isCloseOnTouchOutside) {
		this.isCloseOnTouchOutside = isCloseOnTouchOutside;
		return (T) this;
	}
	
	/**
	 * 设置 自定义 按钮中间的 view
	 *
	 */
	public T setContentView(View contentView) {
		this.contentView = contentView;
		return (T) this;
	}

	/**
	 * 设置标题
	 *
	 */
	public T setTitle(String title) {
		this.title = title;
		return (T) this;
	}
	/**
	 * 设置msg
	 *
	 */
	public T setMsg(String msg) {
		this.msg = msg;
		return (T) this;
	}
	public T setMsgGravity(int gravity) {
		this.msgGravity = gravity;
		return (T) this;
	}
	/**
	 * 要显示的Spanned
	 *
	 */
	public T setSpannedMsg(CharSequence spanned) {
		this.spannedMsg = spanned;
		return (T) this;
	}

}
