/*
 * Builds and wires the address form for AddressEditActivity. It inflates the layout, stores each
 * view in the activity's fields and routes clicks on the area, save and default views to the
 * activity. onInit then reads the intent's "type" extra: 1 sets up an empty form, 2 prefills it
 * from the passed address, and anything else finishes the activity. Text watchers are attached
 * last, only when the form was set up.
 */
package com.quatatec.finance.ui.address;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AddressBeanListData;
import com.quatatec.finance.ui.AbstractViewCallback;

class AddressContentCallback extends AbstractViewCallback {
	final AddressEditActivity host;

	AddressContentCallback(AddressEditActivity host) {
		this.host = host;
	}

	@Override
	public boolean needParentPullScrollView() {
		return true;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		host.baseViewContainer = host.getBaseViewContainer();
		// The content sits in the parent pull scroll view requested above, but pull-to-refresh is
		// turned off for this form.
		host.baseViewContainer.setPullRefreshEnabled(false);

		host.contentView = inflater.inflate(
				R.layout.activity_add_or_edit_address, null);
		return host.contentView;
	}

	@Override
	public void onInit(View view) {
		host.nameEdit = (EditText) view.findViewById(R.id.edt_receiver_name);
		host.phoneEdit = (EditText) view.findViewById(R.id.edt_receiver_phone);
		host.areaText = (TextView) view.findViewById(R.id.tv_receiver_area);
		host.areaText.setOnClickListener(host);
		host.detailEdit = (EditText) view
				.findViewById(R.id.edt_receiver_detailarea);
		host.saveButton = ((Button) view.findViewById(R.id.btn_save));
		host.saveButton.setOnClickListener(host);
		host.defaultCheckBox = ((TextView) view
				.findViewById(R.id.ckb_setdefault));
		host.defaultCheckBox.setOnClickListener(host);
		// Tag 1 marks the box as checked (default). toggleDefault and buildAddressBean unbox this
		// Integer tag, so it must be set here before either can run.
		host.defaultCheckBox.setTag(1);
		Drawable drawabletemp = host.getResources().getDrawable(
				R.drawable.icon_recharge_checked);
		drawabletemp.setBounds(0, 0, drawabletemp.getIntrinsicWidth(),
				drawabletemp.getIntrinsicHeight());
		host.defaultCheckBox.setCompoundDrawables(drawabletemp, null, null,
				null);

		// 1: add, 2: edit
		host.type = host.getIntent().getIntExtra("type", 1);
		if (host.type == 1) {
			host.baseViewContainer.setCenterTitle(host
					.getString(R.string.add_new_address));
			int size = host.getIntent().getIntExtra("size", -1);
			// With no saved addresses yet (size 0), the new one stays default and the box cannot
			// be unchecked.
			if (size == 0) {
				host.defaultCheckBox.setEnabled(false);
			}
		} else if (host.type == 2) {
			host.baseViewContainer.setCenterTitle(host
					.getString(R.string.edit_address));
			host.address = ((AddressBeanListData.AddressBean) host
					.getIntent().getSerializableExtra(
							AddressBeanListData.AddressBean.class.getName()));
			// Without an address extra there is nothing to edit, so the screen closes before any
			// watcher is attached.
			if (host.address == null) {
				host.finish();
				return;
			}
			host.fillForm(host.address);

		} else {
			host.finish();
			return;
		}
		// Added after fillForm, so the prefill's setText calls do not trigger the watchers.
		host.addTextWatchers();
	}
}
