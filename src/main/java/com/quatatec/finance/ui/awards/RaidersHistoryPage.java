package com.quatatec.finance.ui.awards;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.duobao.PassedDuobaoFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * The passed rounds of the treasure draws; PassedDuobaoFragment shows its own title.
 */
public class RaidersHistoryPage extends BaseFrameActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RaidersHistoryPage.class));
    }

    @Override
    protected View createTitleBar() {
        // Null means no frame title bar; PassedDuobaoFragment shows its own title.
        return null;
    }

    @Override
    public Fragment createFragment() {
        return new PassedDuobaoFragment();
    }
}
