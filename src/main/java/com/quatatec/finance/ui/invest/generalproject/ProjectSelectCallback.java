/*
 * Receives the gallery's selection, stores it as the host's selected project, saves that project
 * and refreshes the detail view.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.util.Pair;

import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.utils.callback.Consumer;

class ProjectSelectCallback implements Consumer<Pair<Integer, NormProject>> {
    final GeneralProjectDetailActivityV3 host;

    ProjectSelectCallback(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public void accept(Pair<Integer, NormProject> data) {
        host.selectedProject = data;
        // selectedProject is assigned first, so saveProject and refreshDetail both see the new
        // pair.
        host.saveProject(host.selectedProject.second);
        host.refreshDetail();
    }
}
