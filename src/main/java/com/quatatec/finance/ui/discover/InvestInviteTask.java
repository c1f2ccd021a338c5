package com.quatatec.finance.ui.discover;

/**
 * The grade's invite button: friends are invited as from the invite item.
 */
class InvestInviteTask extends InviteFriendTask {

    /**
     * It has no behaviour of its own and does the same as InviteFriendTask.
     */
    InvestInviteTask(DiscoverPageFragment fragment) {
        super(fragment);
    }
}
