/*
 * Applies points updates from the SignOnController to both headers of GoldShopHomeFragment. It
 * writes the points to the normal header and, if the empty layout exists, to its copy too. When
 * signed is true it disables the sign item and shows the signed label; otherwise it enables the
 * item with the sign label.
 */
package com.quatatec.finance.ui.goldshop;

import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.signon.SignOnController;

class SignStateListener implements SignOnController.PointsListener {
    final GoldShopHomeFragment fragment;

    SignStateListener(GoldShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPointsUpdated(boolean signed, int points) {
        // goldText and signText exist only after the empty layout has been built, so each use is
        // guarded.
        if (this.fragment.goldText != null) {
            this.fragment.goldText.setText(String.valueOf(points));
        }
        this.fragment.goldCountText.setText(String.valueOf(points));
        if (signed) {
            this.fragment.signItem.setEnabled(false);
            this.fragment.signButtonText.setText(this.fragment.getString(R.string.signed));
            if (this.fragment.signText != null) {
                ((View) this.fragment.signText.getParent()).setEnabled(false);
                this.fragment.signText.setText(this.fragment.getString(R.string.signed));
            }
            return;
        }
        this.fragment.signItem.setEnabled(true);
        this.fragment.signButtonText.setText(this.fragment.getString(R.string.sign));
        if (this.fragment.signText != null) {
            ((View) this.fragment.signText.getParent()).setEnabled(true);
            this.fragment.signText.setText(this.fragment.getString(R.string.sign));
        }
    }
}
