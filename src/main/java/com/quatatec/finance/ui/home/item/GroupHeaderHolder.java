/*
 * Holds a group header row's views. The constructor looks up the name, description, top line and
 * direction image once, and the caller sets them through the public fields.
 */
package com.quatatec.finance.ui.home.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;

public class GroupHeaderHolder {
    public TextView groupNameView;
    public TextView descriptionView;
    public View topLineView;
    public ImageView directionImageView;
    public View itemView;

    public GroupHeaderHolder(View view) {
        this.itemView = view;
        groupNameView = (TextView) view.findViewById(R.id.group_name);
        descriptionView = (TextView) view.findViewById(R.id.group_description);
        topLineView = view.findViewById(R.id.header_top_line);
        directionImageView = (ImageView) view.findViewById(R.id.direction_image_view);
    }


}
