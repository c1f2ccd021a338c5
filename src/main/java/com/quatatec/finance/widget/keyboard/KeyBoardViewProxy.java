/*
 * Interface a keyboard layout implements to feed KeyBoardView: setup when the keyboard is built,
 * key views for hit-testing, a flag that gates all touch handling, and each key's preview position
 * as a ViewLocation constant.
 */
package com.quatatec.finance.widget.keyboard;

import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

public interface KeyBoardViewProxy {
    public void initView(KeyBoardView keyBoardView);

    public void fillViewContainer(ViewFlipper flipper);

    public List<View> getTouchViewList();

    public boolean isTouchEnable();

    public int getTouchLocation(String keyText);

    public interface ViewLocation {
        public static final int LOCATION_LEFT = 0;
        public static final int LOCATION_RIGHT = 1;
        public static final int LOCATION_CENTER = 2;
    }
}
