/*
 * Shows the current user's submitted identification. initViews starts a load behind a progress
 * state. getIdentificationInfo fetches the record, and setIdentificationInfo fills the text
 * fields, attachment images, labels and status line before the content state is shown. The
 * attachment URLs gathered while filling are shared with the click handler, which opens a zoomable
 * image viewer at the matching position. A boolean "status" extra reveals a top-right link that
 * leaves for AddIdentificationActivity.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.IdentificationEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyIdentificationInfoActivity extends BaseSwipeBackActivity {

    @BindView(R.id.identification_info_stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.add_identification_realname)
    TextView realName;
    @BindView(R.id.add_identification_name)
    TextView name;
    @BindView(R.id.add_identification_idcard_number)
    TextView id_card;
    @BindView(R.id.add_identification_sex)
    TextView sex;
    @BindView(R.id.add_identification_age)
    TextView age;
    @BindView(R.id.add_identification_degree)
    TextView degree;
    @BindView(R.id.add_identification_job_title)
    TextView job_title;
    @BindView(R.id.add_identification_domain)
    TextView domain;
    @BindView(R.id.add_identification_region)
    TextView region;
    @BindView(R.id.add_identification_company)
    TextView company;
    @BindView(R.id.add_identification_trade)
    TextView trade;
    @BindView(R.id.add_identification_job)
    TextView job;
    @BindView(R.id.add_identification_degree_img)
    ImageView degree_img;
    @BindView(R.id.add_identification_idcard_img)
    ImageView id_card_img;
    @BindView(R.id.add_identification_other_img)
    ImageView other_img;
    @BindView(R.id.add_identification_other_layout)
    LinearLayout other_layout;
    @BindView(R.id.add_identification_company_layout)
    LinearLayout company_layout;
    @BindView(R.id.add_identification_choose_trade)
    LinearLayout trade_layout;
    @BindView(R.id.add_identification_choose_job)
    LinearLayout job_layout;
    @BindView(R.id.identification_status)
    TextView stauts;
    @BindView(R.id.identification_status_content)
    TextView status_content;
    @BindView(R.id.expert_label_layout)
    ViewGroup customFlowLayout;
    @BindView(R.id.pre_right_text)
    TextView right_text;
    /**
     * Attachment URLs in the order setIdentificationInfo adds them: identity, degree, other. The
     * click handler's positions 0, 1 and 2 follow that order.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Read from the "status" intent extra, and false when the extra is absent. When true, the
     * top-right re-certify link is shown.
     */
    private boolean status;

    @Override
    protected String getTitleText() {
        return "我的认证";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The error and empty views both retry the same request behind a progress view.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                getIdentificationInfo();

            }
        });
        // The request starts before the extra is read. The extra only affects the top-right link,
        // not the loaded data.
        stateLayout.showProgressView("正在加载");
        getIdentificationInfo();

        status=getIntent().getBooleanExtra("status",false);
        if(status){
            right_text.setVisibility(View.VISIBLE);
            right_text.setText("重新认证");
        }



    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_identification_info;
    }

    /**
     * On failure the error state and the server's display message are shown. On success the fields
     * are filled before the content state is revealed, so the content appears already populated.
     */
    private void getIdentificationInfo() {
        ZZService.getInstance()
                .getMyInfo()
                .subscribe(new AbsAPICallback<IdentificationEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        stateLayout.showErrorView();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(IdentificationEntity identificationEntity) {
                        setIdentificationInfo(identificationEntity);
                        stateLayout.showContentView();
                    }
                });
    }


    private void setIdentificationInfo(IdentificationEntity entity) {
        // Old labels are removed first so a reload does not stack new labels after earlier ones.
        customFlowLayout.removeAllViews();
        // Only "FAIL" shows the failure reason. Any other status is shown as under review, with
        // the submit time.
        if(entity.getAuditStatus().equals("FAIL")){
            stauts.setText("认证失败");
            status_content.setText(entity.getFailReason());
        }else{
            stauts.setText("认证审核中");
            status_content.setText("提交时间 "+entity.getAuthSubmitTime());
        }


        // Identity and degree images are loaded even when their URL is null, but only non-null
        // URLs are added to imageUrls.
        String id_card_url = entity.getIdentityAttachUrl();
        if (id_card_url != null) {
            imageUrls.add(id_card_url);
        }
        GlideUtils.loadImage(this, id_card_url, id_card_img);
        String degree_url = entity.getDegreeAttachUrl();
        if (degree_url != null) {
            imageUrls.add(degree_url);
        }
        GlideUtils.loadImage(this, degree_url, degree_img);
        String other_url = entity.getOtherAttachUrl();
        // A null or empty other URL hides its row with INVISIBLE, which still keeps the row's
        // space in the layout.
        if (other_url != null && !other_url.isEmpty()) {
            imageUrls.add(other_url);
            GlideUtils.loadImage(this, other_url, other_img);
        } else {
            other_layout.setVisibility(View.INVISIBLE);
        }
        realName.setText(entity.getName());
        name.setText(entity.getNickname());

        // Tags come as one comma-separated string. With one part (no comma, or only a trailing
        // one), it is one label. With exactly two parts, two labels are shown. Otherwise only the
        // first three parts are shown, e.g. "a,b,c,d" shows a, b, c.
        String tags_s = entity.getTags();
        if (tags_s != null) {
            if (tags_s.split(",").length > 1) {

                String[] tagNames = tags_s.split(",");
                if (tagNames.length == 2) {
                    TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    item.setText(tagNames[0]);
                    item.setFocusable(false);
                    item.setTextColor(Color.BLACK);
                    customFlowLayout.addView(item);
                    TextView item1 = (TextView) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    item1.setText(tagNames[1]);
                    item1.setFocusable(false);
                    item1.setTextColor(Color.BLACK);
                    customFlowLayout.addView(item1);
                } else {
                    TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    item.setText(tagNames[0]);
                    item.setFocusable(false);
                    item.setTextColor(Color.BLACK);
                    customFlowLayout.addView(item);
                    TextView item2 = (TextView) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    item2.setText(tagNames[1]);
                    item2.setTextColor(Color.BLACK);
                    item2.setFocusable(false);
                    customFlowLayout.addView(item2);
                    TextView item1 = (TextView) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    item1.setText(tagNames[2]);
                    item1.setFocusable(false);
                    item1.setTextColor(Color.BLACK);
                    customFlowLayout.addView(item1);

                }
            } else {
                TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                item.setText(tags_s.replace(",", ""));
                item.setFocusable(false);
                item.setTextColor(Color.BLACK);
                customFlowLayout.addView(item);
            }
        }


        // Comparing from the constant copes with a null gender. Null, like any value other than
        // "MALE", falls through to the female label.
        if ("MALE".equals(entity.getGender())) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        id_card.setText(entity.getIdentity());
        age.setText(TimeUtil.getTimeNoHour(entity.getBirthday()));
        job_title.setText(entity.getTitle());
        degree.setText(entity.getDegree());
        // Field names are joined with commas. Each name is appended with a leading comma and the
        // first character is then cut off, e.g. names A and B give ",A,B" and then "A,B". A null
        // or empty list leaves the text empty.
        String domain_s = "";
        List<IdentificationEntity.FieldsBean> fieldArray = entity.getFields();
        if (fieldArray != null) {
            StringBuffer field_s = new StringBuffer();
            if (fieldArray != null) {
                for (int i = 0; i < fieldArray.size(); i++) {
                    field_s.append("," + fieldArray.get(i).getName());
                }
                if (field_s.length() > 0) {
                    domain_s = field_s.substring(1);
                }
            }
        }
        domain.setText(domain_s);
        // A missing region clears the text rather than keeping what was shown before.
        if (entity.getRegion() != null) {
            region.setText(entity.getRegion().getAddress());
        } else {
            region.setText("");
        }

        company.setText(entity.getCompany());
        IdentificationEntity.CompanyCategoryBean companyCategory = entity.getCompanyCategory();
        // The trade row is made visible only when a category exists. Otherwise only its text is
        // cleared, and the row keeps whatever visibility it already had.
        if (companyCategory != null) {
            trade_layout.setVisibility(View.VISIBLE);
            trade.setText(companyCategory.getName());
        } else {
            trade.setText("");
        }

        job.setText(entity.getPost());

    }

    /**
     * super.onClick runs first, so the base class also sees each of these clicks. An image tap
     * opens the viewer only when its ImageView has a tag. Otherwise a toast says the image cannot
     * be viewed.
     */
    @OnClick({R.id.add_identification_idcard_img, R.id.add_identification_degree_img, R.id.add_identification_other_img,R.id.pre_right_text})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_identification_idcard_img:
                if (id_card_img.getTag() == null) {
                    showToast("无法查看图片");

                } else {

                    showScaleDialog(imageUrls, 0);
                }

                break;
            case R.id.add_identification_degree_img:
                if (degree_img.getTag() == null) {
                    showToast("无法查看图片");

                } else {
                    showScaleDialog(imageUrls, 1);
                }
                break;
            case R.id.add_identification_other_img:
                if (other_img.getTag() == null) {
                    showToast("无法查看图片");

                } else {
                    showScaleDialog(imageUrls, 2);

                }
                break;
            case R.id.pre_right_text:
                // Opens the add screen with "status" false and closes this one, so pressing back
                // does not return here.
                Intent intent = new Intent(this, AddIdentificationActivity.class);
                intent.putExtra("status",false);
                startActivity(intent);
                finish();

                break;
        }
    }

    /**
     * The viewer gets the whole URL list and opens at pos.
     */
    private void showScaleDialog(List<String> imageUrls, int pos) {
        DeletedImageScanDialog scanDialog = new DeletedImageScanDialog(this, imageUrls, pos);
        scanDialog.show(pos, false);


    }

    @Override
    public String getPageName() {
        return getTitleText();
    }
}
