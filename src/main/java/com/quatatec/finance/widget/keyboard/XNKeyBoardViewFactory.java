/*
 * Inflates the letter, number and symbol keyboard layouts and returns those that belong to the
 * requested type. LETTERKEYBOARD gets all three in that order, IDENTIFYKEYBOARD only the number
 * layout, and any other value, SYSTEMKEYBOARD included, an empty list.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quatatec.finance.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建键盘工厂
 * 
 */
public class XNKeyBoardViewFactory {

  private static final String TAG = XNKeyBoardViewFactory.class.getSimpleName();
  /**
   * 系统键盘
   */
  public static final int SYSTEMKEYBOARD = -1;
  /**
   * 26字母键盘
   */
  public static final int LETTERKEYBOARD = 2;
  /**
   * 验证码键盘
   */
  public static final int IDENTIFYKEYBOARD = 3;

  /**
   * 创建键盘静态工厂方法 添加键盘
   */
  public static List<View> createKeyBoardViewList(Context context, int method) {
    // All three layouts are inflated on every call, whichever type is asked for.
    List<View> views = new ArrayList<View>();
    // 字母键盘
    View letterkeyboard = LayoutInflater.from(context).inflate(R.layout.letter_keyboard, null);
    // 数字键盘
    View numberkeyboard = LayoutInflater.from(context).inflate(R.layout.keyboard, null);
    // 符号键盘
    View charkeyboard = LayoutInflater.from(context).inflate(R.layout.char_keyboard, null);

    if (method == LETTERKEYBOARD) {
      views.add(letterkeyboard);
      views.add(numberkeyboard);
      views.add(charkeyboard);
    } else if (method == IDENTIFYKEYBOARD) {
      views.add(numberkeyboard);
    }
    return views;
  }

}
