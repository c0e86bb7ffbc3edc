/*
 * Shows HTML content fetched by the int "value_2" extra, using the "value_1" extra as both the
 * screen title and the page name. Each refresh requests the resource and maps the outcome to
 * STATE_ERROR, STATE_SUCCESS or STATE_EMPTY. Only on success is the content rendered with
 * RichText. The click listeners are built in init and passed to RichText on every render.
 */
package com.dradarel.expertclient.uis.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.RichTextEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.zzhoujay.glideimagegetter.GlideImageGetter;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnURLClickListener;

import java.util.List;

/**
 * @function 使用HTML富文本实现内容显示
 */

public class RichTextActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.tv_richtext)
    TextView tvRichtext;

    /**
     * Built in initRichText and read by setDetailInfo on each render.
     */
    private OnImageClickListener onImageClickListener;
    private OnURLClickListener onUrlClickListener;
    private ImageFixCallback imgFixCallback;

    @Override
    public void onRefresh() {
        // A missing "value_2" extra requests resource 0.
        ZZService.getInstance().getStaticResource(getIntent().getIntExtra("value_2", 0))
                .subscribe(new AbsAPICallback<RichTextEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Each path also calls refreshComplete so refreshing stops.
                        loadingComplete(STATE_ERROR);
                        refreshComplete();
                    }

                    @Override
                    public void onNext(RichTextEntity richTextEntity) {
                        // A null body is handled apart from a request error, going to
                        // loadingComplete(STATE_EMPTY) instead of showing content.
                        if (richTextEntity != null) {
                            // The state switches to success before the text is rendered into
                            // tvRichtext.
                            loadingComplete(STATE_SUCCESS);
                            refreshComplete();
                            setDetailInfo(richTextEntity.getContent());
                        } else {
                            loadingComplete(STATE_EMPTY);
                            refreshComplete();
                        }
                    }
                });
    }

    @Override
    public void init(Bundle saveInstanceState) {
        super.init(saveInstanceState);
        // Runs after the base init so the listener fields exist before any render reads them.
        initRichText();
    }

    @Override
    protected String getTitleText() {
        // Without the extra the title is null. getPageName returns the same value.
        return getIntent().getStringExtra("value_1");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_richtext;
    }

    /**
     * 设置详细内容
     *
     * @param content
     */
    private void setDetailInfo(String content) {
        // Images load through Glide, and the same loading drawable serves as both placeholder and
        // error image. Image and link clicks go to the listeners built in initRichText.
        RichText.from(content)
                .imageGetter(new GlideImageGetter())
                .autoFix(true)
                .imageClick(onImageClickListener)
                .urlClick(onUrlClickListener)
                .placeHolder(getResources().getDrawable(R.drawable.img_loading))
                .error(getResources().getDrawable(R.drawable.img_loading))
                .into(tvRichtext);

    }

    /**
     * 初始化RichText
     */
    private void initRichText() {
        // Image clicks are received and do nothing.
        onImageClickListener = new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {

            }
        };

        onUrlClickListener = new OnURLClickListener() {
            @Override
            public boolean urlClicked(String url) {
                // Reports every link click as handled.
                return true;
            }
        };

        imgFixCallback = new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {

            }

            @Override
            public void onLoading(ImageHolder holder) {

            }

            @Override
            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight) {

            }

            @Override
            public void onImageReady(ImageHolder holder, int imageWidth, int imageHeight) {

            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {

            }
        };

    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

}
