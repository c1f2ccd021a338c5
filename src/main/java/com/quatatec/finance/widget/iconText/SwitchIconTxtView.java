/*
 * Base row whose content uses view_base_icon_txt2 and whose right container holds
 * view_checkbox_icon_txt, stacked vertically and right-aligned; the switch inside is looked up by
 * id once the base attributes are read and handed out by getSwitchButton.
 */
package com.quatatec.finance.widget.iconText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.quatatec.finance.R;

/**
 * 带有可选图标头部的自定义控件
 */
public class SwitchIconTxtView extends BaseIconTxtView {

	SwitchButton mSwitch;

	public SwitchIconTxtView(Context context) {
        super(context);
    }

    public SwitchIconTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected int getContentViewResId() {
		return R.layout.view_base_icon_txt2;
	}

	@Override
	protected int getRightViewResId() {
		return R.layout.view_checkbox_icon_txt;
	}

    @Override
	protected void initArrt(AttributeSet attrs) {
		super.initArrt(attrs);
		// Until this runs, getSwitchButton returns null.
		mSwitch = (SwitchButton) findViewById(R.id.cbitCheckBox);
	}

	@Override
	protected void initView() {
		super.initView();
		mRightContainerV.setOrientation(LinearLayout.VERTICAL);
		mRightContainerV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}
	
	public SwitchButton getSwitchButton() {
		return mSwitch;
	}
}
