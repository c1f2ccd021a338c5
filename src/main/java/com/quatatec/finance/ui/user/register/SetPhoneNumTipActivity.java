package com.quatatec.finance.ui.user.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseActivity;

/**
 * Tip page shown when the phone number cannot go on with registration. Its button ends the whole
 * registration flow: result 1002 makes SetPhoneNumActivity close too.
 */
public class SetPhoneNumTipActivity extends XNBaseActivity {

    /**
     * Request code of the password step opened for a usable number.
     */
    public static final int TAG_PHONE_NUM_USABLE = 1;

    /**
     * Request code of this page for a number that cannot register.
     */
    public static final int TAG_PHONE_NUM_IS_USABLE_CLOSE = 3;

    /**
     * Opened for a result so the caller, through its request code, learns that this page closed.
     */
    public static void start(Activity ctx, int requestCode) {
        Intent intent = new Intent(ctx, SetPhoneNumTipActivity.class);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone_tip);
        setTitle(getString(R.string.regist_tip2));
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button sets this result; leaving by back sends the default canceled
                // result, not 1002.
                setResult(1002);
                finish();
            }
        });
    }

    @Override
    protected boolean requiresLogin() {
        // Registration runs before the user has an account, so this page must open without a
        // login.
        return false;
    }
}
