package com.quatatec.finance.ui.invest.classify;

import android.app.Activity;
import android.content.Context;

import com.quatatec.finance.ui.invest.ProjectActivity;

/**
 * Opens the product list page of one product type, titled with the type's name.
 */
public class ProductDetailLauncher {

    /**
     * context must be an Activity: the page is started for a result.
     */
    public static void launch(Context context, String type, String typeName) {
        // The cast throws ClassCastException for a non-Activity context such as the application
        // context.
        ProjectActivity.start((Activity) context, type, typeName);
    }
}
