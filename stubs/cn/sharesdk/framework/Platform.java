// Stand-in for ShareSDK (not served): a share target; without its client app a share reports an error, as the SDK does.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    protected final Context context;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    /** True when the app this platform shares through is installed. */
    public abstract boolean isClientValid();

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            reportError(new IllegalStateException(getName() + " client is not installed"));
        } else if (doShare(params)) {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        } else {
            reportError(new IllegalStateException(getName() + " share failed"));
        }
    }

    /** Hands the share to the client app; false when it could not. */
    protected boolean doShare(ShareParams params) {
        // Always false in this stub, so with the client installed every share reports an error.
        // The real SDK hands the share to the client app.
        return false;
    }

    private void reportError(Throwable t) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, t);
        }
    }

    public static class ShareParams {

        protected final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setText(String text) {
            params.put("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }
}
