/*
 * Receives a gallery selection and stores the position and product pair as the activity's
 * selectedProject. It then copies that product's fields into the activity and rebinds the detail
 * sections, in that order.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.util.Pair;

import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.utils.callback.Consumer;

class GallerySelectCallback implements Consumer<Pair<Integer, NormProject>> {
    final DetailViewCallback viewCallback;

    GallerySelectCallback(DetailViewCallback cb) {
        this.viewCallback = cb;
    }

    @Override
    public void accept(Pair<Integer, NormProject> pair) {
        viewCallback.activity.selectedProject = pair;
        viewCallback.activity.saveProjectFields((NormProject) viewCallback.activity.selectedProject.second);
        viewCallback.activity.bindProjectDetail();
    }
}
