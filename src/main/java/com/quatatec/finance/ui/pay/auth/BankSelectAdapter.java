/*
 * Binds the rows of a bank selection list. Each item supplies an icon URL, a bank name and limit
 * text. A checkbox shows the item's selected state only when the adapter was built with
 * showCheckbox set.
 */
package com.quatatec.finance.ui.pay.auth;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * 「选择银行清单列表」适配器。
 * 
 */
public class BankSelectAdapter extends CommonAdapter {

	private boolean showCheckbox;
	/**
	 * Built once per adapter, so every row's icon load is cached both in memory and on disk.
	 */
	private DisplayImageOptions displayOptions;
	
	public BankSelectAdapter(Context context, boolean showCheckbox) {
		super(context, R.layout.layout_deposit_bank_item);
		this.showCheckbox = showCheckbox;
		this.displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
	}
	
	@Override
	protected void convert(ViewHolder viewHolder, Object item, int position) {
		// Items must be SelectBankItem instances; any other type fails this cast.
		bindBankItem(viewHolder, (SelectBankFragment.SelectBankItem) item, position);
	}

	protected void bindBankItem(ViewHolder viewHolder, SelectBankFragment.SelectBankItem item, int position) {
		ImageView bankIcon = (ImageView) viewHolder.getView(R.id.iv_bank_icon);
		TextView bankName = (TextView) viewHolder.getView(R.id.tv_bank_name);
		TextView bankLimit = (TextView) viewHolder.getView(R.id.tv_bank_limit);

		ImageLoader.getInstance().displayImage(item.bankImg, bankIcon, displayOptions);
		bankName.setText(item.bankTypeName);
		bankLimit.setText(item.limitTip);

		CheckBox selectIcon = (CheckBox) viewHolder.getView(R.id.cb_select);
		// Visibility and checked state are set on every bind, so a row view bound earlier never
		// keeps a previous item's checkbox state.
		if (this.showCheckbox) {
			selectIcon.setVisibility(View.VISIBLE);
			selectIcon.setChecked(item.selected);
		} else {
			selectIcon.setVisibility(View.GONE);
		}
	}

}
