/*
 * Holds a NormProject and a ProjectDetailFragment2, and when run passes that project to the
 * fragment's setProject.
 */
package com.quatatec.finance.ui.invest.detail2;

import com.quatatec.finance.core.api.model.NormProject;

class ProjectInvestRunnable implements Runnable {
    final NormProject project;
    final ProjectDetailFragment2 owner;

    ProjectInvestRunnable(ProjectDetailFragment2 owner, NormProject project) {
        this.owner = owner;
        this.project = project;
    }

    @Override
    public void run() {
        owner.setProject(project);
    }
}
