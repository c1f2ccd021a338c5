/*
 * Defines the skeleton of an anchored popup: a builder fills a PopupOptions instance through
 * chained setters, its build method creates the popup from a Context and those options, and the
 * popup then gets bindView to show against an anchor view and dismiss to close.
 */
package com.quatatec.finance.ui.user.popup;

import android.content.Context;
import android.view.View;

/**
 * 基础浮动框
 *
 */
public abstract class BasePopup<O extends PopupOptions> {

    public final Context      context;
    public final O options;

    /**
     * Stores context and options before calling init, so init can read both; a subclass's own
     * field initializers have not yet run when init executes.
     */
    protected BasePopup(final Context context, final O options) {
        this.context = context;
        this.options = options;
        // 初始化
        init();
    }

    abstract protected void init();

    /**
     * 显示浮动框
     */
    public abstract void bindView(final View anchor) throws Exception;

    /**
     * 关闭
     */
    public abstract void dismiss();

    /**
     * popup的builder
     *
     */
    public static abstract class PopupBuilder<O extends PopupOptions, L extends PopupCallback> {

        protected O options;

        /**
         * Creates the options object reflectively from getOptionsClass, so that class needs an
         * accessible no-argument constructor and the override must not depend on subclass state;
         * on failure the exception is only printed and options stays null.
         */
        @SuppressWarnings("unchecked")
        protected PopupBuilder() {
            try {
                options = (O) getOptionsClass().newInstance();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 得到Options的class类
         */
        public abstract Class<? extends PopupOptions> getOptionsClass();

        /**
         * layout的X偏移量
         */
        public PopupBuilder setXOffset(final int xOffset) {
            options.xOffset = xOffset;
            return this;
        }

        /**
         * 设置listener
         */
        public PopupBuilder setListener(final L listener) {
            options.listener = listener;
            return this;
        }

        /**
         * touchable
         */
        public PopupBuilder setTouchable(final boolean touchable) {
            options.touchable = touchable;
            return this;
        }

        /**
         * layout的Y偏移量
         */
        public PopupBuilder setYOffset(final int yOffset) {
            options.yOffset = yOffset;
            return this;
        }

        public PopupBuilder setFocusable(final boolean focusable) {
            options.focusable = focusable;
            return this;
        }

        public PopupBuilder setOutsideTouchable(final boolean outsideTouchable) {
            options.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * 构造PopupView
         */
        public abstract BasePopup build(final Context context);

    }
}
