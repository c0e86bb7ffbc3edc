/*
 * Collects an expert's identification details and submits them, either as a new authentication or,
 * when the "status" extra is false, as a re-authentication prefilled from getMyInfo. Pickers for
 * sex, birthday, address, company category and domains write into the form's views and into the
 * shared state categoryId, regionId and domainIds. Picked images go through onActivityResult and
 * uploadFiles, which store the server keys in fileKeyMap. Tapping the save text checks the fields
 * in a fixed order, then getparams turns the views and that state into a form map for
 * submitIdentificationInfo. onLayoutChange tracks whether the soft keyboard is open, so that
 * pickers can call the input method helper before they show.
 */
package com.dradarel.expertclient.uis.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.constants.Constants;
import com.dradarel.expertclient.entity.CompanyCategoryEntity;
import com.dradarel.expertclient.entity.IdentificationEntity;
import com.dradarel.expertclient.entity.ProvinceEntity;
import com.dradarel.expertclient.entity.RegionEntity;
import com.dradarel.expertclient.entity.UploadEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.RichTextActivity;
import com.dradarel.expertclient.utils.AddressPickerUtil;
import com.dradarel.expertclient.utils.CommonUtil;
import com.dradarel.expertclient.utils.DealLabelUtil;
import com.dradarel.expertclient.utils.PictureSelectorUtil;
import com.dradarel.expertclient.utils.ThreeLinkageUtil;
import com.dradarel.expertclient.utils.TimePickerUtil;
import com.dradarel.expertclient.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.arvin.pictureselector.entities.ImageEntity;

/**
 * The activity is its own listener for several widgets: the TextWatcher serves the ID number
 * field, onOptionsSelect serves the address picker, onLayoutChange serves the root layout, and
 * onCompanyCategorySelect serves the three-level category picker.
 */
public class AddIdentificationActivity extends BaseSwipeBackActivity implements TextWatcher, OptionsPickerView.OnOptionsSelectListener, View.OnLayoutChangeListener,ThreeLinkageUtil.OnCompanyCategorySelectListener<CompanyCategoryEntity> {
    @BindView(R.id.pre_tv_title)
    TextView title;
    @BindView(R.id.add_identification_label_layout)
    LinearLayout labelLayout;
    //添加自定义标签布局
    @BindView(R.id.label_layout)
    LinearLayout customFlowLayout;
    @BindView(R.id.add_identification_label)
    EditText label;
    /**
     * True for a first submission. It comes from the "status" extra and chooses between addAuth
     * and modifyAuth. It also decides whether the two upload keys are required and how the label
     * slots are built.
     */
    private boolean isNewEntry = true;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.add_identification_domain)
    TextView domain;
    @BindView(R.id.domain_layout)
    LinearLayout domain_layout;
    @BindView(R.id.add_identification_age)
    TextView age;
    @BindView(R.id.identification_fail_layout)
    LinearLayout layout;
    @BindView(R.id.identification_status)
    TextView status;
    @BindView(R.id.identification_status_content)
    TextView status_content;
    @BindView(R.id.add_identification_name)
    EditText name;
    @BindView(R.id.add_identification_nickname)
    EditText nick_name;
    @BindView(R.id.add_identification_sex)
    TextView sex;
    @BindView(R.id.add_identification_idcard_number)
    EditText id_card;
    @BindView(R.id.add_identification_degree)
    EditText degree;
    @BindView(R.id.add_identification_job_title)
    EditText job_title;
    @BindView(R.id.add_identification_region)
    TextView region;
    @BindView(R.id.add_identification_company)
    EditText company;
    @BindView(R.id.add_identification_trade)
    TextView trade;
    @BindView(R.id.add_identification_job)
    EditText job;
    @BindView(R.id.add_identification_idcard_img)
    ImageView id_card_img;
    @BindView(R.id.add_identification_degree_img)
    ImageView degree_img;
    @BindView(R.id.add_identification_other_img)
    ImageView other_img;
    @BindView(R.id.add_identification_check)
    CheckedTextView read;
    @BindView(R.id.pre_right_text)
    TextView right;

    /**
     * Set by onLayoutChange when the root shrinks by more than keyBoardHeight, and cleared when it
     * grows back by as much. Picker taps read it to decide whether to call
     * CommonUtil.hideAndShowInputMethod first.
     */
    private boolean isShow;
    /**
     * A third of the screen height. For example, a 1920 px screen gives 640, so only a layout
     * change of more than 640 px counts as the keyboard opening or closing.
     */
    private int keyBoardHeight;
    private Map<Integer, EditText> labelMaps = new HashMap<>();
    /**
     * Rebuilt by every initPicker call. The type captured in its listener decides whether a
     * selection goes to the trade, sex or domain field.
     */
    private OptionsPickerView<Object> picker;
    /**
     * Option names shared by the company category and domain pickers. Each fetch clears the list
     * before refilling it, so the picker always shows the names from the most recent fetch.
     */
    private ArrayList<Object> list = new ArrayList<>();
    private TimePickerView timepickerView;
    /**
     * Zero means no category has been chosen, and getparams then leaves "category" out of the
     * form.
     */
    private int categoryId = 0;
    /**
     * District id from the address picker or from the loaded profile. Zero keeps "districtId" out
     * of the form.
     */
    private long regionId = 0;
    /**
     * Scratch buffer used only by getparams. It is emptied after each use so that ids do not pile
     * up across repeated submissions.
     */
    private StringBuffer domainId = new StringBuffer();
    private List<CompanyCategoryEntity> companyCategoryEntityList = new ArrayList<>();
    /**
     * Domain entities in picker order. options1 from the type 3 picker indexes this list and list
     * at the same time.
     */
    private List<RegionEntity> regionList = new ArrayList<>();
    /**
     * Server keys under "identityAttachKey", "degreeAttachKey" and "otherAttachKey". A key is
     * present only after its upload has succeeded.
     */
    private Map<String, String> fileKeyMap = new HashMap<>();
    private AddressPickerUtil addressPicke;
    private ArrayList<ImageEntity> imgeEntityList;
    private DealLabelUtil dealLabel;
    private List<String> label_list;
    private List<EditText> labels;
    /**
     * Object ids of the chosen domains, at most three. The list is kept in step with the removable
     * chips in domain_layout.
     */
    private List<Integer> domainIds;

    /**
     * Created only after a successful, non-empty category fetch and then reused, so later taps
     * skip the network call.
     */
    private ThreeLinkageUtil<CompanyCategoryEntity> companyCategoryUtil;

    @Override
    protected String getTitleText() {
        return "添加认证";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // domainIds must exist before getIdentificationInfo runs, because its response adds the
        // loaded field ids to it.
        domainIds = new ArrayList<>();
        right.setVisibility(View.VISIBLE);
        right.setText("保存");
        keyBoardHeight = ScreenUtil.getScreenHeight(this) / 3;
        llRoot.addOnLayoutChangeListener(this);
        // The extra defaults to true, so opening the screen without it starts a new entry.
        isNewEntry = getIntent().getBooleanExtra("status", true);
        if (!isNewEntry) {
            title.setText("重新认证");
            // A re-authentication starts with the agreement box already ticked, so the user does
            // not have to tick it again.
            read.setChecked(true);
            getIdentificationInfo();
        }
        labels = new ArrayList<>();
        // For a new entry, the single label EditText from the layout is the only label slot. In
        // re-authentication, the slots are built by setIdentificationInfo instead.
        if (isNewEntry) {
            label.setVisibility(View.VISIBLE);
            labels.add(label);
            dealLabel = new DealLabelUtil(labels, customFlowLayout);
        }
        // Only the ID number field is watched. afterTextChanged fills the birthday from it.
        id_card.addTextChangedListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_identification;
    }

    /**
     * Loads the current profile asynchronously. On success it fills the form through
     * setIdentificationInfo; on failure it only shows the server's message.
     */
    private void getIdentificationInfo() {
        ZZService.getInstance().getMyInfo().subscribe(new AbsAPICallback<IdentificationEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(IdentificationEntity identificationEntity) {
                setIdentificationInfo(identificationEntity);
            }
        });
    }

    /**
     * The status header always reads 认证失败 together with the server's fail reason, because this
     * method runs only on the re-authentication path.
     */
    private void setIdentificationInfo(IdentificationEntity identificationEntity) {
        status.setText("认证失败");
        status_content.setText(identificationEntity.getFailReason());
        // Each stored attachment image is loaded only when its URL is non-empty. No upload key is
        // set here, so getparams sends an attachment key only for images uploaded again in this
        // session.
        String identityAttachUrl = identificationEntity.getIdentityAttachUrl();
        if (!TextUtils.isEmpty(identityAttachUrl)) {
            GlideUtils.loadImage(this, identityAttachUrl, id_card_img);
        }
        String degreeAttachUrl = identificationEntity.getDegreeAttachUrl();
        if (!TextUtils.isEmpty(degreeAttachUrl)) {
            GlideUtils.loadImage(this, degreeAttachUrl, degree_img);
        }
        String otherAttachUrl = identificationEntity.getOtherAttachUrl();
        if (!TextUtils.isEmpty(otherAttachUrl)) {
            GlideUtils.loadImage(this, otherAttachUrl, other_img);
        }
        name.setText(identificationEntity.getName());
        nick_name.setText(identificationEntity.getNickname());
        String tags = identificationEntity.getTags();
        // Tags arrive comma separated, and a trailing comma adds no tag. One or two tags get an
        // extra empty "添加标签" slot. Three tags fill every slot, so setFull(true) is set and no
        // add slot is added. No tags gives only the add slot. Loaded tags are made non-focusable
        // so they cannot be edited in place.
        if(tags!=null&&!tags.isEmpty()){
            if(tags.split(",").length>1){
                String[] split = tags.split(",");
                // Exactly two tags fill two slots and add one empty slot. Three or more tags fill
                // three slots from the first three parts.
                if(split.length==2){
                    EditText label1 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
                    label1.setFocusable(false);
                    label1.setText(split[0]);
                    customFlowLayout.addView(label1);
                    EditText label2 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
                    label2.setFocusable(false);
                    label2.setText(split[1]);
                    customFlowLayout.addView(label2);
                    labels.add(label1);
                    labels.add(label2);
                    EditText label3 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
                    label3.setHint("添加标签");
                    label3.setBackgroundResource(R.drawable.bg_add_label);
                    customFlowLayout.addView(label3);
                    labels.add(label3);
                    dealLabel = new DealLabelUtil(labels,customFlowLayout);
                }else{
                    EditText label1 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
                    label1.setText(split[0]);
                    label1.setFocusable(false);
                    customFlowLayout.addView(label1);
                    EditText label2 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
                    label2.setText(split[1]);
                    label2.setFocusable(false);
                    customFlowLayout.addView(label2);
                    EditText label3 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
                    label3.setText(split[2]);
                    label3.setFocusable(false);
                    customFlowLayout.addView(label3);
                    labels.add(label1);
                    labels.add(label2);
                    labels.add(label3);
                    dealLabel = new DealLabelUtil(labels,customFlowLayout);
                    dealLabel.setFull(true);
                }
            }else {
                EditText label1 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
                // Strips the trailing comma. For example, "abc," splits into one part and is shown
                // as "abc".
                label1.setText(tags.replace(",", ""));
                label1.setFocusable(false);
                customFlowLayout.addView(label1);
                labels.add(label1);
                EditText label2 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
                label2.setHint("添加标签");
                label2.setBackgroundResource(R.drawable.bg_add_label);
                customFlowLayout.addView(label2);
                labels.add(label2);
                dealLabel = new DealLabelUtil(labels,customFlowLayout);
            }
        }else {
            EditText label1 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text,customFlowLayout,false);
            label1.setHint("添加标签");
            label1.setBackgroundResource(R.drawable.bg_add_label);
            customFlowLayout.addView(label1);
            labels.add(label1);
            dealLabel = new DealLabelUtil(labels,customFlowLayout);
        }
        // Anything other than "MALE" is shown as 女. No gender leaves the field empty, so that the
        // submit sends none.
        if ("MALE".equals(identificationEntity.getGender())) {
            sex.setText("男");
        } else if (identificationEntity.getGender() != null) {
            sex.setText("女");
        }
        id_card.setText(identificationEntity.getIdentity());
        // The birthday goes through TimeUtil.getTimeNoHour, so the view holds whatever text that
        // method returns, and getparams later sends that text as "birthday".
        age.setText(TimeUtil.getTimeNoHour(identificationEntity.getBirthday()));
        job_title.setText(identificationEntity.getTitle());
        degree.setText(identificationEntity.getDegree());
        List<IdentificationEntity.FieldsBean> fields = identificationEntity.getFields();
        if (fields != null) {
            for (IdentificationEntity.FieldsBean field : fields) {
                if (field != null) {
                    int objectId = field.getObjectId();
                    // Each loaded field becomes both a chip and an id in domainIds, so removing
                    // the chip also removes the id.
                    addDomainView(field.getName(), objectId);
                    domainIds.add(objectId);
                }
            }
        }
        if (identificationEntity.getRegion() != null) {
            region.setText(identificationEntity.getRegion().getAddress());
            // The district id is kept, so submitting unchanged sends the stored district again.
            regionId = identificationEntity.getRegion().getDistrictId();
        } else {
            region.setText("");
        }
        company.setText(identificationEntity.getCompany());
        IdentificationEntity.CompanyCategoryBean companyCategory = identificationEntity.getCompanyCategory();
        if (companyCategory != null) {
            trade.setText(companyCategory.getName());
            // The stored category id is kept, so an untouched trade field still sends "category".
            categoryId = companyCategory.getObjectId();
        }
        job.setText(identificationEntity.getPost());
    }

    @Override
    @OnClick({R.id.add_identification_name_layout, R.id.add_identification_idcard_img, R.id.add_identification_degree_img, R.id.add_identification_other_img, R.id.add_identification_check, R.id.add_identification_read_rule, R.id.pre_right_text, R.id.add_identification_nickname_layout, R.id.add_identification_label_layout, R.id.add_identification_idcard_number_layout, R.id.add_identification_age_layout, R.id.add_identification_sex_layout, R.id.add_identification_degree_layout, R.id.add_identification_job_title_layout,R.id.add_identification_domain_layout, R.id.add_identification_region, R.id.add_identification_company_layout, R.id.add_identification_choose_trade, R.id.add_identification_job_layout})
    public void onClick(View view) {
        // The base class handles the click first, and then the switch routes the tapped row.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.add_identification_name_layout:
                name.requestFocus();
                break;
            case R.id.add_identification_nickname_layout:
                nick_name.requestFocus();
                break;
            case R.id.add_identification_label_layout:
                // The label row is made focusable in touch mode before the request. Otherwise
                // requestFocus on a plain LinearLayout would not take effect.
                labelLayout.setFocusableInTouchMode(true);
                labelLayout.requestFocus();
                break;
            case R.id.add_identification_idcard_number_layout:
                id_card.requestFocus();
                break;
            case R.id.add_identification_age_layout:
                if (isShow) {
                    // Called only while onLayoutChange has marked the keyboard as open, before a
                    // picker is shown.
                    CommonUtil.hideAndShowInputMethod(this);
                }
                showBirthday();
                break;
            case R.id.add_identification_sex_layout:
                if (isShow) {
                    CommonUtil.hideAndShowInputMethod(this);
                }
                ArrayList<Object> strings = new ArrayList<>();
                strings.add("男");
                strings.add("女");
                // Type 2 makes the picker write the chosen option into the sex field. Index 0 is 男
                // and index 1 is 女.
                initPicker(strings, 2);
                picker.show();
                break;
            case R.id.add_identification_degree_layout:
                degree.requestFocus();
                break;
            case R.id.add_identification_job_title_layout:
                job_title.requestFocus();
                break;
            case R.id.add_identification_domain_layout:
                if (isShow)
                    CommonUtil.hideAndShowInputMethod(this);
                // The limit of three is checked before fetching, so no request is made once three
                // domains are chosen.
                if (domainIds.size() == 3) {
                    showToast("最多选择三个领域");
                    return;
                }
                getDomainList();
                break;
            case R.id.add_identification_region:
                if (isShow) {
                    CommonUtil.hideAndShowInputMethod(this);
                }
                if (addressPicke == null) {
                    // The address picker is created once and reused. The activity's
                    // onOptionsSelect receives the selection.
                    addressPicke = new AddressPickerUtil(this);
                    addressPicke.setSelectListener(this);
                }
                addressPicke.showPicker();
                break;
            case R.id.add_identification_company_layout:
                company.requestFocus();
                break;
            case R.id.add_identification_choose_trade:
                if (isShow) {
                    CommonUtil.hideAndShowInputMethod(this);
                }
                initCompanyCategoryPicker();
                break;
            case R.id.add_identification_job_layout:
                job.requestFocus();
                break;
            case R.id.add_identification_idcard_img:
                // The request codes map to upload types in onActivityResult: 881 is the ID card,
                // 880 the degree certificate and 882 the other image.
                PictureSelectorUtil.showPictureSelectorNoCrop(this, 881, 1);
                break;
            case R.id.add_identification_degree_img:
                PictureSelectorUtil.showPictureSelectorNoCrop(this, 880, 1);
                break;
            case R.id.add_identification_other_img:
                PictureSelectorUtil.showPictureSelectorNoCrop(this, 882, 1);
                break;
            case R.id.add_identification_check:
                read.toggle();
                break;
            case R.id.add_identification_read_rule:
                Bundle bundle = new Bundle();
                bundle.putString("value_1", "认证规范及说明");
                bundle.putInt("value_2", Constants.StaticResourcesType.AUTHENTICATION_EXPERTRULE);
                startActivity(RichTextActivity.class, bundle);
                break;
            case R.id.pre_right_text:
                // Moving focus to the save text takes it away from whichever label EditText is
                // being edited before the label texts are read.
                right.setFocusableInTouchMode(true);
                right.requestFocus();
                // dealLabel is created in initViews for a new entry. In re-authentication it is
                // created only once the getMyInfo response has filled the form; until then there
                // are no labels.
                label_list = dealLabel != null ? dealLabel.getText() : new ArrayList<String>();
                // The checks run in a fixed order and stop at the first failure with a toast:
                // name, at least one label, ID number, degree, title, at least one domain, then
                // both uploads for a new entry only, then the agreement box. Nickname, sex,
                // birthday, region, company, trade, post and the other image are optional.
                if (CommonUtil.getEditText(name).isEmpty()) {
                    showToast("请输入姓名");
                    return;
                }
                if (label_list.size() == 0) {
                    showToast("至少添加一个标签");
                    return;
                }
                if (CommonUtil.getEditText(id_card).isEmpty()) {
                    showToast("请输入身份证号");
                    return;
                }
                if (CommonUtil.getEditText(degree).isEmpty()) {
                    showToast("请输入学位");
                    return;
                }
                if (CommonUtil.getEditText(job_title).isEmpty()) {
                    showToast("请输入职称");
                    return;
                }
                if (domainIds.size() == 0) {
                    showToast("请选择领域");
                    return;
                }
                // In re-authentication the upload checks are skipped, because the images already
                // stored on the server were loaded for display only.
                if (isNewEntry) {
                    if (fileKeyMap.get("identityAttachKey") == null) {
                        showToast("请上传身份证");
                        return;
                    }
                    if (fileKeyMap.get("degreeAttachKey") == null) {
                        showToast("请上传学位证");
                        return;
                    }
                }
                if (!read.isChecked()) {
                    showToast("请勾选已阅读规范");
                    return;
                }
                // The request is subscribed before the dialog is shown, and both callbacks of
                // submitIdentificationInfo hide it again.
                submitIdentificationInfo(getparams(fileKeyMap));
                showProgressDialog("正在提交");
                break;
        }
    }

    /**
     * The picker is built once and reused. The chosen date is written as yyyy-MM-dd with month and
     * day zero-padded. Calendar months start at 0, hence the +1, so 5 March 2000 becomes
     * "2000-03-05".
     */
    private void showBirthday() {
        if (timepickerView == null) {
            timepickerView = TimePickerUtil.getBirthDayPickerView(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String info = calendar.get(Calendar.YEAR) +
                            "-" + String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MONTH) + 1) +
                            "-" + String.format(Locale.CHINA, "%02d", calendar.get(Calendar.DATE));
                    age.setText(info);
                }
            });
        }
        timepickerView.show();
    }

    /**
     * Builds the submit form. Optional fields (category, company, post, the attachment keys,
     * nickname, gender, birthday and region) are only added when present.
     */
    private Map<String, String> getparams(Map<String, String> fileKeymap) {
        StringBuffer sb = new StringBuffer();
        Map<String, String> maps = new HashMap<>();
        maps.put("name", CommonUtil.getEditText(name));
        if(dealLabel!=null&&label_list!=null){
            if(label_list.size()==1){
                maps.put("tags", label_list.get(0));
            }else if(label_list.size()==2){
                maps.put("tags",label_list.get(0)+","+label_list.get(1));
            }else {
                maps.put("tags",label_list.get(0)+","+label_list.get(1)+","+label_list.get(2));
            }
        }

        maps.put("identity", CommonUtil.getEditText(id_card));
        maps.put("degree", CommonUtil.getEditText(degree));
        maps.put("title", CommonUtil.getEditText(job_title));
        if (domainIds != null) {
            // Every id is written with a leading comma, and substring(1) then drops the first one.
            // For example, domainIds [3, 7] builds ",3,7" and sends "3,7".
            for (Integer id : domainIds) {
                domainId.append("," + id);
            }
        }
        if (domainId.length() > 0) {
            maps.put("fields",domainId.substring(1) );
            domainId.delete(0,domainId.length());
        } else {
            // This value is used only when no domain is chosen. The save button's own check keeps
            // that case from arriving here.
            maps.put("fields", "1");
        }
        if (categoryId != 0) {
            maps.put("category", "" + categoryId);
        }
        if (!TextUtils.isEmpty(CommonUtil.getEditText(company))) {
            maps.put("company", CommonUtil.getEditText(company));
        }
        String post = CommonUtil.getEditText(job);
        if (!TextUtils.isEmpty(post)) {
            maps.put("post", post);
        }
        String identityAttachKey = fileKeymap.get("identityAttachKey");
        if (identityAttachKey != null) {
            maps.put("identityAttachKey", identityAttachKey);
        }
        String degreeAttachKey = fileKeymap.get("degreeAttachKey");
        if (degreeAttachKey != null) {
            maps.put("degreeAttachKey", degreeAttachKey);
        }
        if (fileKeymap.get("otherAttachKey") != null) {
            maps.put("otherAttachKey", fileKeymap.get("otherAttachKey"));
        }
        // 昵称、性别、生日和地区填了才提交，键与个人资料修改相同
        if (!TextUtils.isEmpty(CommonUtil.getEditText(nick_name))) {
            maps.put("nickname", CommonUtil.getEditText(nick_name));
        }
        if (!TextUtils.isEmpty(CommonUtil.getEditText(sex))) {
            // 男 maps to MALE, and any other non-empty sex text maps to FEMALE.
            maps.put("gender", "男".equals(CommonUtil.getEditText(sex)) ? "MALE" : "FEMALE");
        }
        if (!TextUtils.isEmpty(CommonUtil.getEditText(age))) {
            maps.put("birthday", CommonUtil.getEditText(age));
        }
        if (regionId != 0) {
            maps.put("districtId", "" + regionId);
        }
        return maps;
    }

    /**
     * New entries go to addAuth and re-authentication goes to modifyAuth, with the same form map.
     * On success the chosen domains are cleared, LoginActivity is opened and this screen finishes.
     * On error the user stays on the filled form.
     */
    public void submitIdentificationInfo(Map<String, String> maps) {
        (isNewEntry ? ZZService.getInstance().addAuth(maps) : ZZService.getInstance().modifyAuth(maps))
                .subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                showToast("添加成功");
                domainIds.clear();
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    /**
     * type selects what a selection updates: 1 sets the trade text and categoryId from
     * companyCategoryEntityList, 2 sets the sex text, and 3 adds a domain from regionList. strings
     * and the entity list must share the same order, because options1 indexes both.
     */
    private void initPicker(final ArrayList<Object> strings, final int type) {
        picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == 1) {
                    trade.setText((String) strings.get(options1));
                    if (companyCategoryEntityList != null) {
                        CompanyCategoryEntity companyCategoryEntity = companyCategoryEntityList.get(options1);
                        if (companyCategoryEntity != null) {
                            categoryId = companyCategoryEntity.getObjectId();
                        }
                    }
                } else if (type == 2) {
                    sex.setText((String) strings.get(options1));
                } else if (type == 3) {
                    //领域
                    if (regionList != null) {
                        RegionEntity regionEntity = regionList.get(options1);
                        if (regionEntity != null) {
                            int objectId = regionEntity.getObjectId();
                            boolean flag = true;
                            for (Integer id : domainIds) {
                                // objectId is compared with the unboxed id. Picking an id that is
                                // already chosen only shows a toast, so domainIds never holds
                                // duplicates.
                                if (id==objectId ) {
                                    showToast("该领域已添加");
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                domainIds.add(objectId);
                                addDomainView((String) strings.get(options1), objectId);
                            }
                        }
                    }
                }
            }
        }).setCyclic(false, false, false).setTitleText("").build();
        picker.setPicker(strings);
    }

    /**
     * Hides the empty-domain hint text and adds a chip reading name plus " x", with the domain id
     * stored as its tag.
     */
    private void addDomainView(String name, int id) {
        domain.setVisibility(View.GONE);
        domain_layout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.domain_txt, domain_layout, false);
        textView.setText(name + " x");
        textView.setTag(id);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(ScreenUtil.dp2px(4), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                domain_layout.removeView(v);
                Integer tag = (Integer) v.getTag();
                // The tag is cast to Integer so that List.remove(Object) runs and removes the id
                // itself. With an int it would remove by index instead.
                domainIds.remove(tag);
            }
        });
        domain_layout.addView(textView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data does nothing. Otherwise the "key2" extra holds the
        // selected images, and only the first image's path is uploaded.
        if (resultCode == RESULT_OK && data != null) {
            if (imgeEntityList == null) {
                imgeEntityList = new ArrayList<>();
            }
            imgeEntityList.clear();
            imgeEntityList.addAll((ArrayList<ImageEntity>) data.getSerializableExtra("key2"));
            String path = imgeEntityList.get(0).getPath();
            // The request codes come from onClick. 880, 881 and 882 become upload types 1, 2 and
            // 3, for the degree, ID card and other image.
            if (requestCode == 880) {
                uploadFiles(new File(path), 1);
                showProgressDialog("正在上传");
            } else if (requestCode == 881) {
                uploadFiles(new File(path), 2);
                showProgressDialog("正在上传");
            } else if (requestCode == 882) {
                uploadFiles(new File(path), 3);
                showProgressDialog("正在上传");
            }
        }
    }

    /**
     * On success the first returned key is stored under the name for this type, and the local file
     * is shown in the matching ImageView. A later upload of the same type replaces the key. On
     * error fileKeyMap is left unchanged.
     */
    public void uploadFiles(final File file, final int type) {
        ZZService.getInstance().uploadFiles(this, file).subscribe(new AbsAPICallback<List<UploadEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                hideProgress();
            }

            @Override
            public void onNext(List<UploadEntity> entities) {
                hideProgress();
                if (type == 1) {
                    fileKeyMap.put("degreeAttachKey", entities.get(0).getKey());
                    GlideUtils.loadImage(AddIdentificationActivity.this, file.getAbsolutePath(), degree_img);
                } else if (type == 2) {
                    fileKeyMap.put("identityAttachKey", entities.get(0).getKey());
                    GlideUtils.loadImage(AddIdentificationActivity.this, file.getAbsolutePath(), id_card_img);
                } else if (type == 3) {
                    fileKeyMap.put("otherAttachKey", entities.get(0).getKey());
                    GlideUtils.loadImage(AddIdentificationActivity.this, file.getAbsolutePath(), other_img);
                }
            }
        });
    }

    /**
     * Fetches a flat category list into list and companyCategoryEntityList in the same order, then
     * shows it through a type 1 picker. An empty or null response shows a toast and leaves list
     * cleared.
     */
    public void getCompanyCategory() {
        ZZService.getInstance().getCompanyCategory().subscribe(new AbsAPICallback<List<CompanyCategoryEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(List<CompanyCategoryEntity> companyCategoryEntities) {
                list.clear();
                if (companyCategoryEntities == null || companyCategoryEntities.size() == 0) {
                    showToast("无法获取到公司行业");
                    return;
                }
                for (CompanyCategoryEntity companyCategoryEntity : companyCategoryEntities) {
                    list.add(companyCategoryEntity.getName());
                }
                companyCategoryEntityList.clear();
                companyCategoryEntityList.addAll(companyCategoryEntities);
                initPicker(list, 1);
                picker.show();
            }
        });
    }

    /**
     * After an error or an empty response, companyCategoryUtil stays null, so the next tap fetches
     * again. Selections arrive in onCompanyCategorySelect.
     */
    private void initCompanyCategoryPicker() {
        if (companyCategoryUtil == null) {
            showProgressDialog("请稍后...");
            ZZService.getInstance().getCompanyCategory().subscribe(new AbsAPICallback<List<CompanyCategoryEntity>>() {
                @Override
                protected void onResultError(ApiException ex) {
                    showToast(ex.getDisplayMessage());
                    hideProgress();
                }

                @Override
                public void onNext(List<CompanyCategoryEntity> companyCategoryEntities) {
                    if (companyCategoryEntities == null || companyCategoryEntities.size() == 0) {
                        showToast("无法获取到公司行业");
                    } else {
                        companyCategoryUtil = new ThreeLinkageUtil<>(AddIdentificationActivity.this, companyCategoryEntities, AddIdentificationActivity.this);
                        companyCategoryUtil.showPicker();
                    }
                    hideProgress();
                }
            });
        } else {
            companyCategoryUtil.showPicker();
        }
    }

    /**
     * Fetches the domain options through getRegionList and shows them in a type 3 picker. Its
     * entries are indexed by the same position as the names in list.
     */
    private void getDomainList() {
        ZZService.getInstance().getRegionList().subscribe(new AbsAPICallback<List<RegionEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(List<RegionEntity> regionEntities) {
                // The shared picker list and regionList are cleared before refill, and an empty
                // response leaves them empty.
                list.clear();
                regionList.clear();
                if (regionEntities == null || regionEntities.size() == 0) {
                    showToast("无法获取到行业");
                    return;
                }
                regionList.addAll(regionEntities);
                for (RegionEntity regionEntity : regionEntities) {
                    list.add(regionEntity.getName());
                }
                initPicker(list, 3);
                picker.show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of the ID number, but only an 18-character value fills the
        // birthday. Characters 6 to 13 are read as yyyyMMdd, so a number containing "19900512"
        // there gives "1990-05-12".
        String idcard = CommonUtil.getEditText(id_card);
        if (idcard.length() == 18) {
            if (isShow) {
                CommonUtil.hideAndShowInputMethod(this);
            }
            String year = idcard.substring(6, 10);
            String month = idcard.substring(10, 12);
            String day = idcard.substring(12, 14);
            String info = year + "-" + month + "-" + day;
            age.setText(info);
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The three indexes walk AddressPickerUtil's nested lists: province, then city within that
        // province, then district within that city.
        ProvinceEntity options3Entity = addressPicke.options3Items.get(options1).get(options2).get(options3);
        ArrayList<ProvinceEntity> options2Entity = addressPicke.options2Items.get(options1);
        ProvinceEntity options1Entity = addressPicke.options1Items.get(options1);
        String province = options1Entity.getPickerViewText();
        // The region text is the province name without its last character, followed by the city
        // and district names. Only the district's id is kept as regionId.
        region.setText(province.substring(0, province.length() - 1) + options2Entity.get(options2).getPickerViewText() + options3Entity.getPickerViewText());
        regionId = options3Entity.getId();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped, which ignores the first layout pass. Only a change of more
        // than keyBoardHeight flips isShow, so smaller resizes leave it unchanged.
        if (oldBottom != 0 && bottom != 0 && this.keyBoardHeight > 0 && oldBottom - bottom > this.keyBoardHeight) {
            isShow = true;
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > this.keyBoardHeight) {
            isShow = false;

        }
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public void onCompanyCategorySelect(CompanyCategoryEntity options1Item, CompanyCategoryEntity options2Item, CompanyCategoryEntity options3Item, int position1, int position2, int position3, View view) {
        if (trade != null) {
            if (options1Item != null) {
                String str = options1Item.getName();
                if (options2Item != null) {
                    str += "-" + options2Item.getName();
                }
                if (options3Item != null) {
                    str += "-" + options3Item.getName();
                }
                trade.setText(str);
                categoryId = options3Item != null ? options3Item.getObjectId() : options2Item != null ? options2Item.getObjectId() : options1Item.getObjectId();
            }
        }
    }
}
