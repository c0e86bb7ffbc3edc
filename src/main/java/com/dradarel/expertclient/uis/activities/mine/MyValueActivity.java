/*
 * Fetches the user's value figure, level and an instruction text, and shows them behind a
 * StateLayout. initViews builds the rich-text callbacks before the first request, so setDetailInfo
 * can hand them to RichText. getMyValue is also the retry action for the error or empty view. The
 * instruction text is rendered by RichText with images loaded through Glide. onResume and onPause
 * report page start and end to MobclickAgent under the page title.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.umeng.analytics.MobclickAgent;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.MyValueEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.zzhoujay.glideimagegetter.GlideImageGetter;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnURLClickListener;

import java.util.List;

public class MyValueActivity extends BaseSwipeBackActivity {
    @BindView(R.id.my_value_stateLayout)
    StateLayout          stateLayout;
    @BindView(R.id.my_vlaue_instruction)
    TextView             instruction;
    @BindView(R.id.my_value_count)
    TextView             count;
    @BindView(R.id.my_value_rank)
    TextView             rank;
    /**
     * Built in initRichText, which runs before any response can reach setDetailInfo.
     */
    private OnImageClickListener onImageClickListener;
    private OnURLClickListener   onUrlClickListener;
    private ImageFixCallback     imgFixCallback;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_value;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "我的身价";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                getMyValue();
            }
        });
        stateLayout.showProgressView("正在加载");
        // Must come before getMyValue, or the click listeners would still be null when RichText is
        // configured.
        initRichText();
        getMyValue();
    }

    private void getMyValue() {
        ZZService.getInstance()
                .getMyvalue()
                .subscribe(new AbsAPICallback<MyValueEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        stateLayout.showErrorView();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(MyValueEntity myValueEntity) {
                        // Count and rank are shown exactly as the entity gives them.
                        count.setText(myValueEntity.getMyValue());
                        rank.setText(myValueEntity.getMyValueLevel());
                        String content = myValueEntity.getContent();
                        // Null or empty content leaves the instruction view as laid out, and the
                        // content view is still shown.
                        if (!TextUtils.isEmpty(content)) {
                            setDetailInfo(content);
                        }
                        stateLayout.showContentView();
                    }
                });
    }

    private void setDetailInfo(String detail) {
        // RichText parses the text and renders it into the instruction view. autoFix lets it
        // resize images to fit, and the same loading drawable serves as both placeholder and error
        // image.
        RichText.from(detail)
                .imageGetter(new GlideImageGetter())
                .autoFix(true)
                .imageClick(onImageClickListener)
                .urlClick(onUrlClickListener)
                .placeHolder(getResources().getDrawable(R.drawable.img_loading))
                .error(getResources().getDrawable(R.drawable.img_loading))
                .into(instruction);
    }

    private void initRichText() {
        onImageClickListener = new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> list, int i) {

            }
        };
        onUrlClickListener = new OnURLClickListener() {
            @Override
            public boolean urlClicked(String url) {
                // Returning true reports each link click as handled, so RichText takes no default
                // action for links.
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
            public void onImageReady(ImageHolder holder, int width, int height) {

            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {

            }

        };
    }
    @Override
    protected void onResume() {
        super.onResume();

        // onPageStart here pairs with onPageEnd in onPause under the same name, so each visible
        // period is reported once.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }
}
