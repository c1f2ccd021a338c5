package com.quatatec.finance.ui.frame;

/**
 * The frame of a module page, driven by the main screen: the title and icon of its menu entry, and
 * resume, pause and select as the page is shown, hidden or chosen. By default it does nothing.
 */
public class FragmentPresenter {

    /**
     * Zero until setModuleId is called.
     */
    private int moduleId;

    public String getTitle() {
        // The defaults mean no title and no icon; subclasses override them for their menu entry.
        return null;
    }

    public int getIconRes() {
        return 0;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void select(int moduleId) {
    }
}
