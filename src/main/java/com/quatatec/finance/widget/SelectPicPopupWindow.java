package com.quatatec.finance.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quatatec.finance.R;

/**
 * Bottom popup to choose where a photo comes from: take one or pick one from the album. The two
 * choices go to the caller's click listener; cancel only closes the popup.
 */
public class SelectPicPopupWindow extends PopupWindow {

    /**
     * @param itemsOnClick gets the clicks on btn_take_photo and btn_pick_photo
     * @param touchInterceptor sees the touches on the popup, as PopupWindow.setTouchInterceptor
     */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick,
                                View.OnTouchListener touchInterceptor) {
        super(context);
        // With a null parent, the root's layout size attributes are not applied; width and height
        // are set below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.select_pic_popup, null);
        contentView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        // Cancel only dismisses the popup; itemsOnClick never sees it.
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the back key reach the popup rather than the activity.
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowStyle);
        // A background is what lets touches outside and the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchInterceptor(touchInterceptor);
    }
}
