/*
 * Mutable option set for a filter dialog. Each setter stores one value and returns this, so calls
 * can be chained, for example new FilterOptions().setTitle(t).setMinValue(0).setMaxValue(100).
 * Each getter or is-method reads a value back. No method here acts on the values.
 */
package com.quatatec.finance.business.api.model;

/*
 * 筛选对话框的选项
 */
public class FilterOptions {
	private boolean cancelable;
	private boolean dismissOnTouch;
	private boolean ignoreBack;
	private boolean autoClose;
	/**
	 * minValue and maxValue start at 0.0 and title starts at null, because the constructor leaves
	 * them at Java defaults. showIcon likewise starts false.
	 */
	private double minValue;
	private double maxValue;
	private String title;
	private boolean showIcon;

	/**
	 * Only the four dialog-behaviour flags get explicit defaults. A dialog built from new
	 * FilterOptions() is cancelable, dismisses on touch, auto-closes and does not ignore Back.
	 */
	public FilterOptions() {
		cancelable = true;
		dismissOnTouch = true;
		ignoreBack = false;
		autoClose = true;
	}

	public double getMinValue() {
		return minValue;
	}

	/**
	 * Stores the value as given. There is no check against maxValue, so a minimum above the
	 * maximum is kept unchanged.
	 */
	public FilterOptions setMinValue(double minValue) {
		this.minValue = minValue;
		return this;
	}

	public FilterOptions setTitle(String title) {
		this.title = title;
		return this;
	}

	public FilterOptions setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
		return this;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public FilterOptions setMaxValue(double maxValue) {
		this.maxValue = maxValue;
		return this;
	}

	public FilterOptions setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public FilterOptions setIgnoreBack(boolean ignoreBack) {
		this.ignoreBack = ignoreBack;
		return this;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public FilterOptions setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public FilterOptions setDismissOnTouch(boolean dismissOnTouch) {
		this.dismissOnTouch = dismissOnTouch;
		return this;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public boolean isIgnoreBack() {
		return ignoreBack;
	}

	public boolean isAutoClose() {
		return autoClose;
	}

	public boolean isDismissOnTouch() {
		return dismissOnTouch;
	}
}
