/*
 * Switches the deposit screen between its keyboard-up and keyboard-down states. When the keyboard
 * shows, it reveals the floating view and the bottom submit layout, and fills the balance line for
 * a logged-in user. When the keyboard hides, it hides those controls again.
 */
package com.quatatec.finance.ui.invest.detail;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class KeyBoardStateListener implements XNKeyBoardEditText.OnKeyBoardStateListener {
  final DepositDetailActivity owner;

  KeyBoardStateListener(DepositDetailActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onKeyBoardState(boolean showState) {
    if (showState) {
      owner.showFloatingView();
      if (AccountManager.getInstance().isLogin()) {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        boolean isBindCard = owner.hasBoundBankCard(userInfo);
        if (userInfo == null) {
          // If a logged-in user has no info, the method returns here and the bottom layout and
          // buttons below are left as they were.
          return;
        }
        // Only a user with a real name and a bound card sees the XN account balance, formatted to
        // two decimals. Anyone else gets the empty-money text, a gray all button and an amount
        // field that cannot be clicked.
        if (userInfo.hasRealName && isBindCard) {
          double xnBalance = userInfo.getMoneyByAccountType("XN");
          owner.balancesView.setText(owner.getString(R.string.flexible_unit_desc, StringUtils.formatTwoDecimals(xnBalance)));
        } else {
          owner.balancesView.setText(R.string.deposit_empty_money);
          owner.allMadeButton.setTextColor(ContextCompat.getColor(owner, R.color.common_text_gray));
          owner.amountEditText.setClickable(false);
        }
      }
      owner.bottomInputSubmitLayout.setVisibility(View.VISIBLE);
      // The all button is shown only to logged-in users.
      owner.allMadeButton.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
      // The clear icon becomes INVISIBLE rather than GONE when the field is empty, so it keeps its
      // space in the layout.
      if (owner.amountEditText.getText().toString().length() > 0) {
        owner.clearImage.setVisibility(View.VISIBLE);
      } else {
        owner.clearImage.setVisibility(View.INVISIBLE);
      }
    } else {
      owner.hideFloatingView();
      owner.bottomInputSubmitLayout.setVisibility(View.GONE);
      owner.allMadeButton.setVisibility(View.INVISIBLE);
      owner.clearImage.setVisibility(View.INVISIBLE);
    }
  }
}
