/*
 * Queued by ProjectDetailFragment.showProjectDetail while the fragment has no views yet. When
 * onCreateView drains the queue, run replays showProjectDetail with the held project.
 */
package com.quatatec.finance.ui.invest.detail;

import com.quatatec.finance.core.api.model.NormProject;

class LoadProjectTask implements Runnable {
    final NormProject project;
    final ProjectDetailFragment fragment;

    LoadProjectTask(ProjectDetailFragment owner, NormProject normProject) {
        this.fragment = owner;
        this.project = normProject;
    }

    @Override
    public void run() {
        this.fragment.showProjectDetail(this.project);
    }
}
