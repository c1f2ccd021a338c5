/*
 * Shows a product's feature section: a title, an optional link text that opens a web page, and a
 * list of feature rows with icon, name and description. The constructors inflate the layout into
 * this view and cache its title, link and container views. bindFeatures fills them and delegates
 * row building to addFeatures.
 */
package com.quatatec.finance.business.detail;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.business.R;
import com.quatatec.finance.business.api.model.ProjectFeature;
import com.quatatec.finance.utils.StringUtils;

import java.util.List;

/**
 * 产品信息项目特点说明
 */

public class ProjectFeatureView extends LinearLayout {
    private TextView titleView;
    private TextView linkView;
    private LinearLayout featureContainer;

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
        View view = inflate(getContext(), R.layout.finance_growth_project_feature_view, this);
        linkView = (TextView) view.findViewById(R.id.general_search_detail);
        titleView = (TextView) view.findViewById(R.id.one);
        featureContainer = (LinearLayout) view.findViewById(R.id.ll_feature);
    }

    private void addFeatures(List<ProjectFeature> projectFeatures, DisplayImageOptions detailDisplayImageOptionsActionBarAlpha) {
        // One layout-params object is shared by every row added below.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        featureContainer.removeAllViews();
        // Any exception while building rows hides the container; rows added before it remain as
        // hidden children.
        try {
            for (int i = 0; i < projectFeatures.size(); i++) {
                ProjectFeature projectFeature = projectFeatures.get(i);
                if (null != projectFeature) {
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.finance_item_wealth_detail_feature, null, false);

                    TextView title = (TextView) relativeLayout.findViewById(R.id.tv_title);
                    TextView desc = (TextView) relativeLayout.findViewById(R.id.tv_description);
                    ImageView img = (ImageView) relativeLayout.findViewById(R.id.iv_lefticon);

                    title.setText(projectFeature.name);
                    desc.setText(projectFeature.desc);
                    // Icons load through Universal Image Loader with the caller's options.
                    ImageLoader.getInstance().displayImage(projectFeature.img, img, detailDisplayImageOptionsActionBarAlpha);
                    featureContainer.addView(relativeLayout, layoutParams);
                }
            }
            featureContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            featureContainer.setVisibility(View.GONE);
        }
    }

    public void bindFeatures(String logo, String featureTitle, String link, String linkUrl, List<ProjectFeature> features, DisplayImageOptions detailDisplayImageOptionsActionBarAlpha
    ) {
        // A blank title keeps the current text.
        if (!StringUtils.isBlank(featureTitle)) {
            titleView.setText(featureTitle);
        }

        if (!StringUtils.isBlank(link)) {
            linkView.setText(link);
            linkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the link keeps its space when absent.
            linkView.setVisibility(View.INVISIBLE);
        }

        // A listener is attached only for a non-blank URL; a later call with a blank URL keeps any
        // earlier listener.
        if (!StringUtils.isBlank(linkUrl)) {
            linkView.setOnClickListener(new WebLinkClickListener(this, linkUrl));
        }

        // A null or empty list empties and hides the container.
        if (null != features && !features.isEmpty()) {
            featureContainer.setVisibility(View.VISIBLE);
            addFeatures(features, detailDisplayImageOptionsActionBarAlpha);
        } else {
            featureContainer.removeAllViews();
            featureContainer.setVisibility(View.GONE);
        }
    }
}
