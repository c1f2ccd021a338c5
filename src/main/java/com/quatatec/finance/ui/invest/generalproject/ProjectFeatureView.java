/*
 * Custom layout that shows a detail link and a list of project feature rows. setFeatures is the
 * public entry point: it attaches the link handler when a URL is given, and it either hides the
 * feature list or rebuilds it through bindFeatures. Each row is inflated from an item layout and
 * filled with a name, a description and an icon loaded by Universal Image Loader.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.business.api.model.ProjectFeature;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.StringUtils;

import java.util.List;

public class ProjectFeatureView extends LinearLayout {
    /**
     * Text that opens the detail URL when tapped, once setFeatures has received a non-blank URL.
     */
    TextView detailText;
    /**
     * Holds one inflated row per non-null feature; it is emptied before each rebuild.
     */
    LinearLayout featureContainer;

    public ProjectFeatureView(Context context) {
        this(context, null);
    }

    public ProjectFeatureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectFeatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly, so the
        // findViewById calls that follow resolve inside this view.
        inflate(getContext(), R.layout.general_project_v3_feature_view, this);
        detailText = (TextView) findViewById(R.id.general_search_detail);
        featureContainer = (LinearLayout) findViewById(R.id.ll_feature);
    }

    /**
     * 项目特性
     */
    private void bindFeatures(List<ProjectFeature> featureList, DisplayImageOptions sWebOption) {
        // One wrap-content params object is created and passed to every row added in the loop.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // The old rows are removed first, so repeated calls replace the list instead of appending
        // to it.
        featureContainer.removeAllViews();
        try {
            for (int i = 0; i < featureList.size(); i++) {
                ProjectFeature bean = featureList.get(i);
                // A null entry is skipped, so three items with one null give two rows.
                if (bean != null) {
                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_wealth_detail_feature, null, false);
                    TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                    TextView descView = (TextView) view.findViewById(R.id.tv_description);
                    ImageView iconView = (ImageView) view.findViewById(R.id.iv_lefticon);
                    titleView.setText(bean.name);
                    descView.setText(bean.desc);
                    ImageLoader.getInstance().displayImage(bean.img, iconView, sWebOption);
                    featureContainer.addView(view, params);
                }
            }
            featureContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            featureContainer.setVisibility(View.GONE);
        }

    }


    public void setFeatures(final String url, List<ProjectFeature> features, DisplayImageOptions options) {
        // A blank URL attaches no listener and leaves any listener set by an earlier call in
        // place.
        if (!StringUtils.isBlank(url)) {
            detailText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    ClickStatistics.recordClick("90145");
                    WebActivity.startMe(getContext(), url);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // A null or empty list clears and hides the container, which is not passed to
        // bindFeatures.
        if (features == null || features.isEmpty()) {
            featureContainer.removeAllViews();
            featureContainer.setVisibility(GONE);
        } else {
            featureContainer.setVisibility(VISIBLE);
            bindFeatures(features, options);
        }
    }
}
