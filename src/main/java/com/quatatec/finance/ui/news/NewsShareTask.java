/*
 * Posted by NewsClickTask together with the loaded tip config. When run, it copies the config's
 * share icon URL onto the fragment, shares the clicked item's title and detail URL, and records an
 * analytics event. All of its work is in postRun, which it overrides from ContextRunnable.
 */
package com.quatatec.finance.ui.news;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.utils.ContextRunnable;

class NewsShareTask extends ContextRunnable {

    final NewsClickTask clickTask;
    final XNAppTipConfigBean bean;

    NewsShareTask(NewsClickTask clickTask, Context context, XNAppTipConfigBean bean) {
        super(context);
        this.clickTask = clickTask;
        this.bean = bean;
    }


    @Override
    public void postRun() {
        // Does nothing when the fragment has no context set.
        if (clickTask.fragment.context != null) {
            clickTask.fragment.shareIconUrl = bean.shareIconUrl;

            NewsShare.share(clickTask.fragment.context, clickTask.fragment.shareIconUrl, clickTask.news.title,
                    clickTask.news.detailUrl, (int)clickTask.news.id);
            MobclickAgent.onEvent(clickTask.fragment.getActivity(), "discovery_information_details");
        }
    }
}
