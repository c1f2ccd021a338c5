/*
 * Exposes a source that is set with a path and a wrap flag, plus an alias and a path.
 */
package com.quatatec.finance.utils.helper.cache;

public interface ConfigHolder {
    String getSource();

    void setSource(String path, boolean wrap);

    String getAlias();

    String getPath();
}
