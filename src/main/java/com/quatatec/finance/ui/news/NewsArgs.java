package com.quatatec.finance.ui.news;

/**
 * Argument keys of the news and message list pages.
 */
public class NewsArgs {
    /**
     * int: the message category a list shows.
     */
    public static final String CATEGORY = "category";
}
