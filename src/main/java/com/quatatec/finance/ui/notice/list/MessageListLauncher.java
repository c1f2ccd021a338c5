package com.quatatec.finance.ui.notice.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.news.MessageListFragment;
import com.quatatec.finance.ui.news.NewsArgs;

/**
 * Message list of one category of the message center, titled with the category's name.
 */
public class MessageListLauncher extends BaseFrameActivity {
    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_TITLE = "title";

    public static void launch(Context context, int category, String title) {
        Intent intent = new Intent(context, MessageListLauncher.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt(NewsArgs.CATEGORY, getIntent().getIntExtra(EXTRA_CATEGORY, 0));
        fragment.setArguments(args);
        return fragment;
    }
}
