/*
 * Binds news items to rows of a single layout that holds a DualIconTxtView showing the title,
 * publish date and image. The readIds set is the one NewsListFragment loads, grows and saves, so
 * an id added there changes the title colour here on the next redraw. The list passed to the
 * constructor is kept and extended in place by appendNews.
 */
package com.quatatec.finance.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.NewsResponse;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.List;
import java.util.Set;

/**
 * 资讯列表适配器
 */
@Deprecated
public class NewsAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_COUNT = 2;
    private static final String TAG = NewsAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private List<NewsResponse.News> news;
    private DisplayImageOptions displayOptions;

    /**
     * Shared with the fragment; each id is stored as the string form of News.id.
     */
    Set<String> readIds;

    public NewsAdapter(Context tContext, List<NewsResponse.News> tNews, Set<String> readIds) {
        this.readIds = readIds;
        this.context = tContext;
        this.news = tNews;
        inflater = LayoutInflater.from(tContext);
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.news_default)
                .showImageForEmptyUri(R.drawable.news_default)
                .showImageOnFail(R.drawable.news_default)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

    }

    public List<NewsResponse.News> getNews() {
        return news;
    }

    /**
     * Adding an id that is already present changes nothing.
     */
    public void markRead(String id) {
        readIds.add(id);
    }

    public void appendNews(List<NewsResponse.News> newNews) {
        news.addAll(newNews);
    }

    @Override
    public int getCount() {
        return (null == news) ? 0 : news.size();
    }

    @Override
    public Object getItem(int position) {
        return (null == news) ? null : news.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id follows the position rather than the item.
        return position;
    }

    /**
     * 设置viewholder
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View curView = convertView;
        if (null == news) {
            return null;
        }
        NewsResponse.News item = news.get(position);
        DualIconTxtView curStockView;
        if (curView == null) {
            curView = inflater.inflate(R.layout.item_news, null);
            curStockView = (DualIconTxtView) curView.findViewById(R.id.dual_icon_text_news);
            // The view's tag holds its DualIconTxtView, so the lookup happens only once for each
            // inflated row.
            curView.setTag(curStockView);
        } else {
            curStockView = (DualIconTxtView) curView.getTag();
        }

        // For example, item id 42 is looked up as "42": if it is found the title gets the read
        // colour, otherwise the normal colour. Both branches set the colour on every bind, because
        // rows are recycled.
        if (readIds.contains(String.valueOf(item.id))) {
            curStockView.getTitleView(0).setTextColor(context.getResources().getColor(R.color.app_text_gray));
        } else {
            curStockView.getTitleView(0).setTextColor(context.getResources().getColor(R.color.app_text));
        }

        curStockView.getTitleView(0).setText(item.title);
        curStockView.getSubTitleView(0).setText(item.publishDate);
        // Titles always take at least two lines.
        curStockView.getTitleView(0).setMinLines(2);

        // The image loads with the default news drawable shown while loading, for an empty URI and
        // on failure.
        ImageLoader.getInstance().displayImage(item.img, curStockView.getIconView(0), displayOptions);
        return curView;
    }
}
