/*
 * Binds message items to list rows using two layouts: a text layout when a message has no image,
 * and an image layout when it has one. getItemViewType and getViewTypeCount tell the ListView
 * which layout each row uses, so a recycled view passed to getView comes from the matching layout
 * and its cached ViewHolder fits. MessageListFragment replaces or extends the list. Row clicks go
 * through MessageClickListener to openMessage, which opens the detail page and, for category 1,
 * also logs an analytics event.
 */
package com.quatatec.finance.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MsgsResponse;
import com.quatatec.finance.core.api.model.MsgsResponse.Msgs;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.DisplayUtils;

import java.util.List;

/**
 * 消息适配器
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * These values are returned by getItemViewType and must stay within 0 to TYPE_COUNT minus 1,
     * as ListView requires.
     */
    private final int TYPE_TEXT = 0;
    private final int TYPE_IMAGE = 1;
    private final int TYPE_COUNT = 2;
    private Context context;
    private LayoutInflater inflater;
    private List<Msgs> messages;
    /**
     * Holds the category passed to the constructor; openMessage logs its analytics event only when
     * this is 1.
     */
    private int mode;
    private DisplayImageOptions displayOptions;

    public MessageAdapter(Context context, int category) {
        this.context = context;
        mode = category;
        initDisplayOptions();
        inflater = LayoutInflater.from(context);
    }

    private View createItemView(int position) {
        // The layout chosen here follows getItemViewType for the same position.
        return getItemViewType(position) == TYPE_TEXT ? inflater.inflate(R.layout.item_messages_txt, null) : inflater.inflate(R.layout.item_messages_img, null);
    }

    void openMessage(Msgs msg) {
        WebActivity.startMe(context, msg.title, msg.detailUrl);
        if (mode == 1) {
            MobclickAgent.onEvent(context, "discovery_notice_details");
        }
    }

    private void initDisplayOptions() {
        // The pixel value from the display helper becomes the corner radius of loaded images. The
        // loading, empty-URI and failure states all show the same default drawable, and images are
        // cached both in memory and on disk.
        int roundPixels = DisplayUtils.dp2pxWithContext(context, 2.0F);
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.message_default)
                .showImageForEmptyUri(R.drawable.message_default).showImageOnFail(R.drawable.message_default).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(roundPixels)).cacheOnDisk(true).build();
    }

    public List<Msgs> getMessages() {
        return messages;
    }

    public void appendMessages(List<MsgsResponse.Msgs> newses) {
        // Extends in place the list object that setMessages stored, because setMessages keeps the
        // caller's reference and makes no copy.
        messages.addAll(newses);
    }

    public void setMessages(List<MsgsResponse.Msgs> newses) {
        this.messages = newses;
    }

    @Override
    public int getCount() {
        // There are zero rows until setMessages has been called.
        return (messages == null) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return (messages == null) ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        Msgs msg = (Msgs) getItem(position);
        // Each row's id is the message's own id.
        return msg.id;
    }

    @Override
    public int getItemViewType(int position) {
        Msgs msg = (Msgs) getItem(position);
        // For example, a message whose img is null or empty gives TYPE_TEXT (0), and one with an
        // image URL gives TYPE_IMAGE (1).
        return TextUtils.isEmpty(msg.img) ? TYPE_TEXT : TYPE_IMAGE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View curView = convertView;
        if (messages == null) {
            return null;
        }
        ViewHolder holder;
        // A new row stores its child views in a ViewHolder kept as the view's tag, and a recycled
        // row reads that holder back instead of looking the views up again.
        if (curView == null) {
            holder = new ViewHolder();
            curView = createItemView(position);
            holder.dateView = (TextView) curView.findViewById(R.id.tv_msg_date);
            holder.itemLayout = (RelativeLayout) curView.findViewById(R.id.rl_msg_item);
            holder.titleView = (TextView) curView.findViewById(R.id.tv_msg_title);
            holder.contentView = (TextView) curView.findViewById(R.id.tv_msg_content);
            holder.imageView = (ImageView) curView.findViewById(R.id.img_image);
            curView.setTag(holder);
        } else {
            holder = (ViewHolder) curView.getTag();
        }

        Msgs msg = (Msgs) getItem(position);
        // Text rows show the content only when it is present and hide the content view otherwise.
        // Image rows load msg.img through the shared ImageLoader using the rounded display
        // options.
        if (TextUtils.isEmpty(msg.img)) {
            if (TextUtils.isEmpty(msg.content)) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(msg.content);
            }
        } else {
            ImageLoader.getInstance().displayImage(msg.img, holder.imageView,
                    displayOptions);
        }

        holder.dateView.setText(msg.publishDate);
        holder.titleView.setText(msg.title);
        // A new listener is made on every bind, because a recycled row may now show a different
        // message.
        holder.itemLayout.setOnClickListener(new MessageClickListener(this, msg));
        return curView;
    }

    class ViewHolder {
        TextView dateView;
        RelativeLayout itemLayout;
        TextView titleView;
        TextView contentView;
        ImageView imageView;
    }


}
