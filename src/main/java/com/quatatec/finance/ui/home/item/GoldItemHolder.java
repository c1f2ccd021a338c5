/*
 * Binds the gold investment card on the home screen. bindViews looks up the card's child views,
 * then bindProduct fills them from a product model and scans its links for an image, a channel
 * page and an intro page. The image is loaded through the image loader into a BannerImageListener,
 * which falls back to a default drawable or scales the bitmap to screen width. The channel and
 * intro links stay on the holder, and GoldBuyClickListener passes them to openGoldTab, which uses
 * a stored preference flag to pick the page.
 */
package com.quatatec.finance.ui.home.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.ProductModelVer1;
import com.quatatec.finance.core.prefs.SpHelper;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.AutoScrollTextView;
import com.quatatec.finance.widget.CommonButton;

public class GoldItemHolder {
    public View itemView;
    private LinearLayout containerLayout;
    private ImageView earningImageView;
    private TextView currentValueTitleView;
    public AutofitTextView amountView;
    public AutoScrollTextView currentValueView;
    private CommonButton buyButton;
    private DisplayImageOptions imageOptions;
    /**
     * Set by bindProduct from the product's links and read by GoldBuyClickListener on click; stays
     * null until a link with that name appears.
     */
    String channelLink;
    String introLink;

    private final static String LINK_IMAGE_NAME = "image";
    private final static String LINK_CHANNEL_NAME = "channel";
    private final static String LINK_INTRO_NAME = "intro";

    public GoldItemHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * Must run before bindProduct, which writes into these views and would otherwise meet null
     * fields.
     */
    public void bindViews() {
        // 容器
        containerLayout = (LinearLayout) itemView.findViewById(R.id.gold_home_item_layout_container);
        // 图片
        earningImageView = (ImageView) itemView.findViewById(R.id.gold_invest_earning_image);
        // 当前金价标题
        currentValueTitleView = (TextView) itemView.findViewById(R.id.gold_invest_current_value_title);
        // 金价
        amountView = (AutofitTextView) itemView.findViewById(R.id.gold_invest_current);
        // 当前市价
        currentValueView = (AutoScrollTextView) itemView.findViewById(R.id.gold_invest_current_value);
        // 买金
        buyButton = (CommonButton) itemView.findViewById(R.id.gold_invest_current_buy_btn);
    }

    public void bindProduct(ProductModelVer1 product, Context context) {
        // A null product leaves every view and link as an earlier bind left it.
        if (product != null) {
            // Links with other names are ignored; on repeated names each image link starts a load,
            // and the last channel or intro link wins.
            for (ProductModelVer1.Link link : product.links) {
                if (LINK_IMAGE_NAME.equals(link.name)) {
                    loadImage(link.link);
                } else if (LINK_CHANNEL_NAME.equals(link.name)) {
                    channelLink = link.link;
                } else if (LINK_INTRO_NAME.equals(link.name)) {
                    introLink = link.link;
                }
            }
            // 当前金价标题
            currentValueTitleView.setText(context.getString(R.string.gold_invest_current_value));
            // 金价
            amountView.setText("");
            // 当前市价
            currentValueView.setText(String.valueOf(FormatUtils.formatPreciseTwo(product.goldPrice, true)));
            // 买金
            buyButton.setText(context.getString(R.string.home_gold_buy_btn_text, String.valueOf(FormatUtils.formatGroupedPositive(product.minLimitationAmount))));
            // A new listener is created on each bind; it holds this holder rather than copies of
            // the links.
            buyButton.setOnClickListener(new GoldBuyClickListener(this, context));
        }
    }

    private void loadImage(String link) {
        // Options are built on the first image and reused for the holder's life: memory and disk
        // caching, RGB_565 bitmaps, and corners rounded with radius 15.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(15))
                    .build();
        }
        ImageLoader.getInstance().displayImage(link, earningImageView,
                imageOptions, new BannerImageListener(earningImageView));
    }

    /**
     * A false or absent flag marks a first visit: the intro page opens if its link is non-empty,
     * and the flag is set to true. Every later click then opens the channel link.
     */
    static void openGoldTab(Context context, String channelLink, String introLink) {
        boolean isCommonUser = SpHelper.getInstance().getBoolean("key_gold_finance_tab", false);
        if (isCommonUser) {
            WebActivity.startMe(context, channelLink);
        } else {
            if (!TextUtils.isEmpty(introLink)) {
                WebActivity.startMe(context, introLink);
            }
            // Set even when introLink was empty, so in that case the intro page is never shown.
            SpHelper.getInstance().putBoolean("key_gold_finance_tab", true).commit();
        }
    }

    /**
     * An inner class, so each instance keeps a reference to its GoldItemHolder; the byte and start
     * callbacks do nothing.
     */
    class BannerImageListener implements ImageLoadingListener {
        private ImageView imageView;

        public BannerImageListener(ImageView imageView) {
            this.imageView = imageView;
        }

        public void onLoadingBytesComplete(String s, View view, byte[] bytes) {
        }

        private void showBitmap(Bitmap bitmap) {
            // Null stands for a failed or cancelled load and shows the bundled default banner.
            if (bitmap == null) {
                imageView.setImageResource(R.drawable.banner_default);
            } else {
                imageView.setImageBitmap(bitmap);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Keeps the bitmap's aspect ratio at the cached screen width, multiplying before
                // the integer division: width 1080 and a 750×300 bitmap give 1080 * 300 / 750 =
                // 432.
                param.height = (DisplayUtils.getCachedScreenWidth() * bitmap.getHeight()) /
                        bitmap.getWidth();
                param.width = DisplayUtils.getCachedScreenWidth();
                imageView.setLayoutParams(param);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            this.showBitmap(null);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            this.showBitmap(bitmap);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            this.showBitmap(null);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }
    }
}
