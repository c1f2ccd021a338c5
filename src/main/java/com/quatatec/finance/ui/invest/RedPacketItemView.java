/*
 * A LinearLayout row that inflates item_redpacktes into itself during construction and keeps its
 * icon, info text and button. The setters write straight to those child views, so they can be used
 * as soon as either constructor returns.
 */
package com.quatatec.finance.ui.invest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;

public class RedPacketItemView extends LinearLayout {

    Button button;

    ImageView icon;

    TextView info;

    private Context context;

    public RedPacketItemView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public RedPacketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        // inflate is View's static method. Passing this as the root attaches the layout's children
        // to this row, so the findViewById calls below find them.
        this.inflate(getContext(), R.layout.item_redpacktes, this);
        this.icon = (ImageView) findViewById(R.id.item_icon);
        this.info = (TextView) findViewById(R.id.item_info);
        this.button = (Button) findViewById(R.id.item_button);
    }

    /**
     * 设置图标
     */
    public void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
    }

    /**
     * 点击操作
     */
    public void setButtonClickListener(View.OnClickListener l) {
        this.button.setOnClickListener(l);
    }

    /**
     * 按钮文字
     */
    public void setButtonText(String text) {
        this.button.setText(text);
    }

    /**
     * 简介
     */
    public void setInfoText(String text) {
        this.info.setText(text);
    }
}
