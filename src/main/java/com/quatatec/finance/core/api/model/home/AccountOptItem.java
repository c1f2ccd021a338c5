/*
 * Holds one account function entry: its id, name, icon, red-dot flag, optional count text and
 * click callback. It also serves as a Comparator that orders entries by ascending itemId.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;
import java.util.Comparator;

/**
 * @description 账户功能Item
 */
public class AccountOptItem implements Serializable, Comparator<AccountOptItem> {

	public AccountOptItem(int itemId, String itemName, int itemIcon, boolean isShowRed, OnItemClickListener onItemClickListener) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.itemIcon = itemIcon;
		this.isShowRed = isShowRed;
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * item reference
	 */
	public Integer itemId;

	/**
	 * item 名称
	 */
	public String itemName;

	/**
	 * item 图标icon
	 */
	public int itemIcon;

	/**
	 * item后面带数字
	 */
	public String suffixNum;

	/**
	 * 是否显示小红点
	 */
	public boolean isShowRed;

	/***
	 * item点击事件
	 */
	public OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int itemId);
	}

	/**
	 * Ignores this instance, so any entry can sort a list; ids 3 and 1 give a positive result, so
	 * id 1 comes first. A null itemId on either side throws NullPointerException.
	 */
	@Override
	public int compare(AccountOptItem lhs, AccountOptItem rhs) {
		return lhs.itemId.compareTo(rhs.itemId);
	}
}
