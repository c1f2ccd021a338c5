package com.quatatec.finance.ui.home.adapter;

import android.view.View;

import com.quatatec.finance.core.api.model.HomeProject;
import com.quatatec.finance.core.api.model.Project;

/**
 * A product row opens the product's detail page.
 */
class DetailClickListener implements View.OnClickListener {
    final HomeItemViewHolder holder;
    final HomeProject project;
    final int position;
    final Project projectDetail;

    DetailClickListener(HomeItemViewHolder holder, HomeProject project, int position, Project projectDetail) {
        this.holder = holder;
        this.project = project;
        this.position = position;
        this.projectDetail = projectDetail;
    }

    @Override
    public void onClick(View v) {
        // Hands the holder the detail captured when the row was bound; the holder decides how to
        // open it.
        holder.onItemClick(projectDetail);
    }
}
