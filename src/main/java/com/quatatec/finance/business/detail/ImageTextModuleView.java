/*
 * Builds one row per image-text item, with icon, name and number, and adds them top to bottom. The
 * icon loads through Universal Image Loader using the caller's display options, and each row gets
 * an ImageTextClickListener that opens the item's link. setModules rebuilds all rows each call,
 * and hides the view for a null or empty list.
 */
package com.quatatec.finance.business.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.business.R;
import com.quatatec.finance.business.api.model.DetailImageText;

import java.util.List;

public class ImageTextModuleView extends LinearLayout {

    public ImageTextModuleView(Context context) {
        this(context, null);
    }

    public ImageTextModuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextModuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setModules(String title, List<DetailImageText> modules, DisplayImageOptions roundOptions) {
        // Old rows are removed before the empty check, so an empty list also clears them.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (null == modules || modules.isEmpty()) {
            setVisibility(GONE);
        } else {
            for (int i = 0; i < modules.size(); i++) {
                final DetailImageText module = modules.get(i);
                // Null entries are skipped, creating no row.
                if (null == module) {
                    continue;
                }
                View view = inflate(getContext(), R.layout.finance_growth_module_item_layout, null);

                ImageView imageIcon = (ImageView) view.findViewById(R.id.deposit_icon_image_id);
                TextView imageName = (TextView) view.findViewById(R.id.deposit_icon_image_name);
                TextView imageNum = (TextView) view.findViewById(R.id.deposit_icon_image_num);

                // Empty name or number keeps the layout's default text.
                if (!TextUtils.isEmpty(module.name)) {
                    imageName.setText(module.name);
                }

                if (!TextUtils.isEmpty(module.num)) {
                    imageNum.setText(module.num);
                }

                view.setOnClickListener(new ImageTextClickListener(this, module));

                // The image is requested asynchronously and fills the row's icon once loaded.
                ImageLoader.getInstance().displayImage(module.img,
                        imageIcon, roundOptions);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                // The last row hides its separator line.
                if (i == modules.size() - 1) {
                    view.findViewById(R.id.deposit_icon_image_line).setVisibility(View.GONE);
                }
            }
            setVisibility(VISIBLE);
        }
    }
}
