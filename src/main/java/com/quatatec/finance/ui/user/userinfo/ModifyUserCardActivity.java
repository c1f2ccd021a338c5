/*
 * Shows the card holder, bank and card number passed to start as read-only rows. It switches
 * between a tip and an auth panel according to the isAuth and canAuth extras. onCreate reads the
 * extras, binds the views, registers authCallback with the AccountManager singleton and then fills
 * the rows; onDestroy unregisters that same listener. Tapping the auth button opens
 * AuthPayActivity.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.auth.AuthPayActivity;
import com.quatatec.finance.widget.AutoFillTextView;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * 银行卡的信息变更
 * 
 */
public class ModifyUserCardActivity extends XNBaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_usercardhold)
    DualIconTxtView dCardHold;    // 持卡人
    @BindView(R.id.rl_usercardbank)
    DualIconTxtView dCardBank;    // 银行卡
    @BindView(R.id.rl_usercardno)
    DualIconTxtView dCardNo;      // 银行卡号

    private String cardHold;
    private String cardBank;
    private String cardNo;
    @BindView(R.id.ll_authinfo)
    LinearLayout llAuthInfo;
    @BindView(R.id.auth_btn)
    Button btnAuth;
    /**
     * Extra keys shared by start and onCreate; the writer and the reader must use the same
     * constants.
     */
    public static final String EXTRA_CARD_HOLD = "cardhold";
    public static final String EXTRA_CARD_BANK = "cardbank";
    public static final String EXTRA_CARD_NO = "cardno";
    public static final String EXTRA_IS_AUTH = "ISAUTH";
    public static final String EXTRA_CAN_AUTH = "CANAUTH";

    /**
     * Read from the intent in onCreate and default to false when the extra is missing.
     */
    boolean isAuth;
    boolean canAuth;

    @BindView(R.id.modify_card_tip)
    AutoFillTextView tvTip;

    /**
     * Created once per activity. The same instance is passed to both addUserInfoListener and
     * removeUserInfoListener, so removal matches the one that was registered.
     */
    AccountManager.UserInfoListener authCallback = new ModifyUserCardAuthListener(this);

    /**
     * 启动入口
     */
    public static void start(Context context, String cardHold, String cardBank, String cardNo,
            boolean isAuth,boolean canAuth) {
        Intent intent = new Intent(context, ModifyUserCardActivity.class);
        intent.putExtra(EXTRA_CARD_HOLD, cardHold);
        intent.putExtra(EXTRA_CARD_BANK, cardBank);
        intent.putExtra(EXTRA_CARD_NO,cardNo);
        intent.putExtra(EXTRA_IS_AUTH,isAuth);
        intent.putExtra(EXTRA_CAN_AUTH,canAuth);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_usercard);
        cardHold = getIntent().getStringExtra(EXTRA_CARD_HOLD);
        cardBank = getIntent().getStringExtra(EXTRA_CARD_BANK);
        cardNo = getIntent().getStringExtra(EXTRA_CARD_NO);
        isAuth = getIntent().getBooleanExtra(EXTRA_IS_AUTH,false);
        canAuth = getIntent().getBooleanExtra(EXTRA_CAN_AUTH,false);
        // Binding must happen before showCardInfo, and the extras must be read before it, because
        // showCardInfo writes both into the bound views.
        ButterKnife.bind(this);
        setTitle(getString(R.string.userinfo_card));
        // Registered in onCreate and removed in onDestroy, so the singleton holds this activity
        // only while it is alive.
        AccountManager.getInstance().addUserInfoListener(authCallback);
        showCardInfo();
    }

    private void showCardInfo() {
        dCardHold.getRightTitleView(0).setText(cardHold);
        dCardBank.getRightTitleView(0).setText(cardBank);
        dCardNo.getRightTitleView(0).setText(cardNo);
        // All three values are shown in app_text_gray.
        dCardHold.getRightTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
        dCardBank.getRightTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
        dCardNo.getRightTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
        // Sets the auth panel from the flags that came with the intent.
        updateAuthState(isAuth, canAuth);
        btnAuth.setOnClickListener(this);
    }

    final void updateAuthState(boolean isAuth, boolean canAuth){
        // When verified, the auth panel is hidden and the tip is shown. When not verified, the
        // panel is shown and the tip hidden.
        if(isAuth){
            llAuthInfo.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
        }else {
            llAuthInfo.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
            // When auth is also not allowed, the button is disabled and relabelled; for example,
            // isAuth=false and canAuth=false gives a visible, disabled button showing
            // tip2_auth_btn.
            if(!canAuth){
                btnAuth.setEnabled(false);
                btnAuth.setText(getResources().getString(R.string.tip2_auth_btn));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only auth_btn is handled; any other id does nothing.
        switch (v.getId()) {
        case R.id.auth_btn:
            AuthPayActivity.startDefault(this);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(authCallback);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }
}
