/*
 * Stand-in for cn.sharesdk.framework.Platform and its ShareParams, written from the app's callers:
 * share() hands the title, text and link to Android's share sheet (ACTION_SEND chooser); there is
 * no client of the named target to talk to.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String siteUrl;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }

    private final Context context;

    Platform(Context context) {
        this.context = context;
    }

    /** The link is url, else titleUrl, else siteUrl; it is appended to the text unless already in it. */
    public void share(ShareParams params) {
        String link = params.getUrl() != null ? params.getUrl()
                : params.getTitleUrl() != null ? params.getTitleUrl() : params.getSiteUrl();
        String text = params.getText() == null ? "" : params.getText();
        if (link != null && !text.contains(link)) {
            text = text.isEmpty() ? link : text + "\n" + link;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (params.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, params.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
