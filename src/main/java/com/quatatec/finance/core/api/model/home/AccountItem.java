package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

/**
 * @描述 首页Model (账户)
 */
public class AccountItem implements Serializable {

	/**
	 * 是否显示该项
	 */
	public boolean isShow = true;

	/**
	 * item 类型
	 */
	public int itemId;

	/**
	 * item item名称
	 */
	public String itemName;

	/**
	 * item item名称字体颜色
	 */
	public int itemNameColor;

	/**
	 * item item的icon
	 */
	public int itemIcon;

	/**
	 * item 是否有更多
	 */
	public boolean isMore;

	/**
	 * item 显示的amt
	 */
	public String amtValue;

	/**
	 * item 显示的amt颜色
	 */
	public int amtValueColor;

	/**
	 * item 提到的默认字体
	 */
	public String warningName;

	/**
	 * item 提醒默认字体颜色
	 */
	public int warningTextColor;

	/**
	 * Icon resource for the warning row; shown only when isShowWarning is set.
	 */
	public int warningIcon;

	/**
	 * Gates the warning row; defaults to false, so a new item shows no warning.
	 */
	public boolean isShowWarning;

	/**
	 * Receives itemId on tap; null means the row has no click handler.
	 */
	public OnItemClickListener onItemClickListener;

	/**
	 * 提醒Item的点击事件
	 */
	public OnItemClickListener onWarningItemClickListener;

	/**
	 * Callback keyed by itemId so one listener can serve several items.
	 */
	public interface OnItemClickListener {
		void onItemClick(int itemId);
	}

}
