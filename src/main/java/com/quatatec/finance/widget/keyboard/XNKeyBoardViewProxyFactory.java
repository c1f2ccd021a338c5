/*
 * Maps a keyboard type code to the KeyBoardViewProxy that XNKeyBoardEditText.setInputMethod uses
 * to fill its ViewFlipper and build its popup.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;

/**
 * 创建键盘工厂
 * 
 */
public class XNKeyBoardViewProxyFactory {

  private static final String TAG = XNKeyBoardViewProxyFactory.class.getSimpleName();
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
   * 交易金额键盘
   */
  public static final int AMOUNTKEYBOARD = 4;

  /**
   * 只有数字和点键盘
   */
  public static final int NUMBERKEYBOARD = 5;

  /**
   * 创建键盘静态工厂方法 添加键盘
   */
  public static KeyBoardViewProxy createProxy(Context context, int method) {
    // Each of codes 2 to 5 gets its own proxy class. Any other value, -1 included, falls back to
    // XNFullKeyBoardViewProxy, the same proxy LETTERKEYBOARD gets.
    if (method == LETTERKEYBOARD) {// 字母键盘
      return new XNFullKeyBoardViewProxy(context);
    } else if (method == IDENTIFYKEYBOARD) {// 验证码键盘
      return new XNIdentifyKeyBoardViewProxy(context);
    } else if (method == AMOUNTKEYBOARD) {// 交易金额键盘
      return new XNAmountKeyBoardViewProxy(context);
    } else if (method == NUMBERKEYBOARD) {
      return new XNNumberEmptyKeyBoardViewProxy(context);
    }
    return new XNFullKeyBoardViewProxy(context);

  }

}
