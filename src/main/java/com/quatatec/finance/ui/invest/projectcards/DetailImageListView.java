/*
 * Builds a vertical list of rows from DetailImageText entries, each row inflated from a layout and
 * filled with a name, a number and an image loaded through Universal Image Loader. Each call to
 * setDetailItems replaces the rows shown before. Both a row and its trailing icon get click
 * listeners that read the shared context field to open the entry's link in WebActivity. Image
 * display options are built once and reused by every row.
 */
package com.quatatec.finance.ui.invest.projectcards;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.business.api.model.DetailImageText;

import java.util.List;

public class DetailImageListView extends LinearLayout {
    private DisplayImageOptions imageOptions;
    /**
     * Package-visible so the click listeners can start WebActivity from the same context that
     * inflated the rows.
     */
    Context context;

    public DetailImageListView(Context context) {
        this(context, null);
    }

    public DetailImageListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailImageListView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Built lazily on first use and then cached, so every row and every later call share one
     * options object; the loading, empty-URI and failure states all show the same default icon,
     * and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_detail_module_default)
                    .showImageForEmptyUri(R.drawable.icon_detail_module_default)
                    .showImageOnFail(R.drawable.icon_detail_module_default)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }

        return imageOptions;
    }

    public void setDetailItems(final List<DetailImageText> projectDetailItems) {
        // Old rows are cleared before the empty check, so passing null or an empty list leaves the
        // view with no rows at all.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (projectDetailItems == null || projectDetailItems.isEmpty()) return;

        for (int i = 0; i < projectDetailItems.size(); i++) {
            DetailImageText item = projectDetailItems.get(i);
            // Null entries are skipped and produce no row.
            if (item == null) continue;
            // Inflated with a null parent, so the root layout params from the row XML are not
            // applied; the explicit params passed to addView below give full width and wrapped
            // height.
            View view = LayoutInflater.from(context).inflate(R.layout.deposit_activity_module_item_layout, null);
            ImageView image = (ImageView) view.findViewById(R.id.deposit_icon_image_id);
            RelativeLayout item_layout = (RelativeLayout) view.findViewById(R.id.deposit_item_layout_mode);
            TextView item_name = (TextView) view.findViewById(R.id.deposit_icon_image_name);
            TextView item_num = (TextView) view.findViewById(R.id.deposit_icon_image_num);
            ImageView more = (ImageView) view.findViewById(R.id.deposit_icon_image_more);
            // An empty name or number leaves the layout's default text in place rather than
            // clearing it.
            if (!TextUtils.isEmpty(item.name)) {
                item_name.setText(item.name);
            }
            if (!TextUtils.isEmpty(item.num)) {
                item_num.setText(item.num);
            }
            more.setOnClickListener(new DetailMoreClickListener(this, item));
            view.setOnClickListener(new DetailItemClickListener(this, item));
            // The load runs asynchronously, and the default icon shows until the image arrives, or
            // stays if the URL is empty or the load fails.
            ImageLoader.getInstance().displayImage(item.img, image, getImageOptions());
            this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Hides the divider of the last row; for a list of 3 entries, only the row at index 2
            // loses its line.
            if (i == (projectDetailItems.size() - 1)) {
                View line = view.findViewById(R.id.deposit_icon_image_line);
                line.setVisibility(GONE);
            }
        }
    }
}
