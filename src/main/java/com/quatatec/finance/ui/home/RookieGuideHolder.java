/*
 * Shows the rookie guide block of the home page and keeps the guide the click listeners act on.
 * The constructor finds the views under ad_layout, sets the group title and attaches
 * RookieDetailClickListener and RookieGuideClickListener, both holding this holder. refreshGuide
 * stores the new guide in the package-visible field those listeners read, then picks the image
 * background and count text by guide type.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.home.RookieGuide;

public class RookieGuideHolder {

    private LinearLayout adLayout;
    private ImageView adImage;
    private LinearLayout textDescLayout;
    private TextView leftCountView;
    private TextView detailView;
    Activity activity;
    RookieGuide rookieGuide;

    public RookieGuideHolder(Activity activity, View parentView) {
        this.activity = activity;

        adLayout = (LinearLayout) parentView.findViewById(R.id.ad_layout);
        // Every view other than ad_layout is looked up inside it, so parentView must contain
        // ad_layout with these children.
        detailView = (TextView) adLayout.findViewById(R.id.tv_see_detail);

        textDescLayout = (LinearLayout) adLayout.findViewById(R.id.ll_text_desc);
        leftCountView = (TextView) textDescLayout.findViewById(R.id.tv_left_count);

        adImage = (ImageView) adLayout.findViewById(R.id.activity_ad_image);

        ((TextView) adLayout.findViewById(R.id.group_name)).setText(R.string.home_greenhand_group_title);

        detailView.setOnClickListener(new RookieDetailClickListener(this));
        adImage.setOnClickListener(new RookieGuideClickListener(this));
    }

    public void refreshGuide(RookieGuide rookieGuide) {
        this.rookieGuide = rookieGuide;
        // The text row is hidden first so only type 3 shows it; types other than 1 to 3 keep the
        // image background set earlier but still show the block.
        textDescLayout.setVisibility(View.GONE);
        if (rookieGuide != null) {
            switch (rookieGuide.type) {
                case 1:
                    adImage.setBackgroundResource(R.drawable.home_ad_reg_tip_bg);
                    break;
                case 2:
                    adImage.setBackgroundResource(R.drawable.home_ad_auth_bindcard_tip_bg);
                    break;
                case 3:
                    textDescLayout.setVisibility(View.VISIBLE);
                    adImage.setBackgroundResource(R.drawable.home_ad_invest_chance_tip_bg);
                    // remainRookieTime is formatted into the string resource, and the result is
                    // parsed as HTML before display.
                    leftCountView.setText(Html.fromHtml(activity.getString(R.string.left_enjoy_times_tip, rookieGuide.remainRookieTime)));
                    break;
            }
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }

    }

}
