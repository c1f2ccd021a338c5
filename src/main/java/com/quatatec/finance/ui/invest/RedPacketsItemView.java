/*
 * A red-packet list row that inflates item_redpacktes into itself and exposes setters for the
 * button text, the info text, the icon and the button click listener. Both constructors run the
 * same inflate-then-bind step, so the bound views are usable as soon as construction returns.
 */
package com.quatatec.finance.ui.invest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;

/**
 * 类描述：红包列表展示的自定义view
 */
public class RedPacketsItemView extends LinearLayout {
    @BindView(R.id.item_button)
    Button btnClick;
    @BindView(R.id.item_info)
    TextView tvInfo;

    @BindView(R.id.item_icon)
    ImageView ivIcon;

    /**
     * Stores the constructor's context; inflation reads getContext() instead.
     */
    private Context context;

    public RedPacketsItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RedPacketsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflates with this view as the root, so the layout's views become children of this
        // LinearLayout; binding has to come after, once those views exist.
        inflate(getContext(), R.layout.item_redpacktes, this);
        ButterKnife.bind(this);
    }

    public void setButtonText(String btnText) {
        btnClick.setText(btnText);
    }

    public void setInfoText(String infoText) {
        tvInfo.setText(infoText);
    }

    public void setIconDrawable(Drawable drawable) {
        ivIcon.setImageDrawable(drawable);
    }

    public void setButtonClickListener(OnClickListener listener) {
        btnClick.setOnClickListener(listener);
    }

}
