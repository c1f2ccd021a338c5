/*
 * A compound row view that inflates its own layout into itself and binds a title, an info text, a
 * dot image and a left image through ButterKnife. When it is built from XML, the title, info and
 * image are filled from its styled attributes. Callers then change the info text or the dot's
 * visibility through the public setters.
 */
package com.quatatec.finance.ui.discover;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rey.material.widget.LinearLayout;
import com.quatatec.finance.R;

/**
 * 标题 提示 左图
 * title info img
 */
public class DiscoverMenuItem extends LinearLayout {

    @BindView(R.id.item_title) TextView item_title;
    @BindView(R.id.item_info) TextView item_info;
    @BindView(R.id.iv_dot) ImageView item_dot;
    @BindView(R.id.item_img) ImageView item_image;

    /**
     * Kept from the constructor and used only to read the styled attributes.
     */
    private Context context;

    public DiscoverMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
    }

    public DiscoverMenuItem(Context context) {
        super(context);
        this.context = context;
        applyAttributes(null);
    }

    /**
     * Both constructors inflate the layout and bind views; only the XML path has attributes to
     * apply.
     */
    private void applyAttributes(AttributeSet attrs) {
        // Passing this as the root attaches the layout's views as children of this view, and this
        // has to happen before ButterKnife.bind so the bound ids can be found.
        inflate(
            getContext(),
            R.layout.item_discover_share,
            this);
        ButterKnife.bind(this);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscoverMenuItem);
            CharSequence text = a.getText(R.styleable.DiscoverMenuItem_dmText);
            CharSequence info = a.getText(R.styleable.DiscoverMenuItem_dmTextInfo);
            Drawable icon = a.getDrawable(R.styleable.DiscoverMenuItem_dmIcon);

            // Each attribute is applied only when it is set, so an unset one keeps the text or
            // image the layout already has.
            if (info != null) {
                item_info.setText(info);
            }
            if (text != null) {
                item_title.setText(text);
            }
            if (icon != null) {
                item_image.setImageDrawable(icon);
            }
        }
    }

    public void setInfoText(String text) {
        item_info.setText(text);
    }

    /**
     * Unlike setInfoText, this keeps any styling spans carried by the text.
     */
    public void setInfoSpanned(Spanned text) {
        item_info.setText(text);
    }

    /**
     * Takes one of the View visibility constants: VISIBLE, INVISIBLE or GONE.
     */
    public void setDotVisibility(int visibility) {
        item_dot.setVisibility(visibility);
    }
}
