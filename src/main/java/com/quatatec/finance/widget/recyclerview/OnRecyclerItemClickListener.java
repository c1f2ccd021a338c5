/*
 * Callback receiving the parent, the tapped row view and its layout position.
 */
package com.quatatec.finance.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnRecyclerItemClickListener {

    void onItemClick(ViewGroup parent, View view, int position);

}
