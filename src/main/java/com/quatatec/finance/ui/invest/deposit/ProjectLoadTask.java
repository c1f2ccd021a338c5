package com.quatatec.finance.ui.invest.deposit;

import com.quatatec.finance.core.api.model.NormProject;

/**
 * A project handed to DepositContinueDetailFragment before its views were bound; shown once they are.
 */
class ProjectLoadTask implements Runnable {
    final DepositContinueDetailFragment owner;
    final NormProject project;

    ProjectLoadTask(DepositContinueDetailFragment fragment, NormProject project) {
        owner = fragment;
        this.project = project;
    }

    @Override
    public void run() {
        // Loads the project captured when the task was made, even if a newer one arrived since.
        owner.loadProject(project);
    }
}
