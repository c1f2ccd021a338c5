package com.quatatec.finance.ui.frame;

import android.content.Context;

/**
 * Resolves a resource named in the module setting: "string://name" and "drawable://name" give the
 * resource id (an Integer), any other text is returned as it is; null for no name or an unknown
 * resource.
 */
public class FileScheme {

    private static final String SEPARATOR = "://";

    public static Object getSchemeRes(Context context, String name) {
        if (name == null) {
            return null;
        }
        int index = name.indexOf(SEPARATOR);
        // Index 0 means an empty scheme such as "://x"; that is returned unchanged, like text with
        // no separator.
        if (index <= 0) {
            return name;
        }
        String type = name.substring(0, index);
        if (!"string".equals(type) && !"drawable".equals(type)) {
            return name;
        }
        int id = context.getResources().getIdentifier(name.substring(index + SEPARATOR.length()), type,
                context.getPackageName());
        return id == 0 ? null : Integer.valueOf(id);
    }
}
