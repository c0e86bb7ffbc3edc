/*
 * Shows the signed-in user's profile and lets them edit it, then saves the changes back through
 * ZZService. On start it shows the cached user from ZZSharedPreferences, or loads the profile from
 * the server, and setUserInfo fills every view and rebuilds the label and domain views. Text
 * fields are edited in InputValueActivity, choices come from pickers, and photos are uploaded as
 * soon as they are picked. Results come back through onActivityResult and picker callbacks into
 * view text and the fields categoryId, regionId, domainIds and fileKeyMap. On save, updateUserInfo
 * compares all of these with userBean and sends one update request.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.leo.afbaselibrary.widgets.StateLayout;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.umeng.analytics.MobclickAgent;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.CompanyCategoryEntity;
import com.dradarel.expertclient.entity.ProvinceEntity;
import com.dradarel.expertclient.entity.RegionEntity;
import com.dradarel.expertclient.entity.TabEntity;
import com.dradarel.expertclient.entity.UploadEntity;
import com.dradarel.expertclient.entity.UserEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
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

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends BaseSwipeBackActivity implements OptionsPickerView.OnOptionsSelectListener, ThreeLinkageUtil.OnCompanyCategorySelectListener<CompanyCategoryEntity> {
    /**
     * Holds the tag EditTexts that setUserInfo rebuilds and that DealLabelUtil manages.
     */
    @BindView(R.id.expert_label_layout)
    LinearLayout customFlowLayout;
    @BindView(R.id.add_identification_name)
    TextView name;//昵称
    @BindView(R.id.add_identification_realname)
    TextView realName;//真实姓名
    @BindView(R.id.add_identification_idcard_number)
    TextView id_card;//身份证号码
    @BindView(R.id.add_identification_sex)
    TextView sex;// 性别
    @BindView(R.id.add_identification_age)
    TextView age;//年龄
    @BindView(R.id.add_identification_degree)
    TextView degree;//学位
    @BindView(R.id.add_identification_job_title)
    TextView job_title;//职称
    @BindView(R.id.add_identification_region)
    TextView region;//地址
    @BindView(R.id.add_identification_company)
    TextView company;//公司
    @BindView(R.id.add_identification_trade)
    TextView trade;//公司所在行业
    @BindView(R.id.add_identification_job)
    TextView job;//现任职务
    @BindView(R.id.personal_sign_content)
    TextView sign;//个性签名
    @BindView(R.id.pre_right_text)
    TextView tv_right;//保存信息
    @BindView(R.id.user_info_stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.domain_layout)
    LinearLayout domain_layout;
    @BindView(R.id.add_identification_degree_img)
    ImageView degree_img;
    @BindView(R.id.add_identification_idcard_img)
    ImageView id_card_img;
    @BindView(R.id.add_identification_other_img)
    ImageView other_img;
    @BindView(R.id.personal_head_img)
    ImageView head_img;
    @BindView(R.id.personal_label_layout)
    LinearLayout label_layout;

    /**
     * Created on the first birthday tap and reused after that.
     */
    private TimePickerView timepickerView;
    /**
     * Rebuilt by initPicker for each gender or domain choice, so it always holds the list it was
     * last built with.
     */
    private OptionsPickerView<Object> picker;
    /**
     * Domain names shown by the domain picker, in the same order as regionList so a picked index
     * finds its entity.
     */
    private ArrayList<Object> list = new ArrayList<>();
    private ThreeLinkageUtil<CompanyCategoryEntity> companyCategoryUtil;
    /**
     * Sent as "category" only when it is not -1; set from a picker selection.
     */
    private int categoryId = -1;//没选择任何选项，默认-1.
    /**
     * Sent as "districtId" only when it is not -1; set to the district-level id chosen in the
     * address picker.
     */
    private long regionId = -1 ;//没选择任何选项，默认-1.

    /**
     * Scratch buffer for the comma-joined domain ids; updateUserInfo empties it after each use.
     */
    private StringBuffer domainId = new StringBuffer();
    private AddressPickerUtil addressPickerUtil;
    /**
     * Read by the trade branch of initPicker at the selected index.
     */
    private List<CompanyCategoryEntity> companyCategoryEntityList = new ArrayList<>();
    /**
     * Domain entities from the last getDomainList call, index-aligned with list.
     */
    private List<RegionEntity> regionList = new ArrayList<>();
    /**
     * Maps "degreeAttachKey", "identityAttachKey" and "otherAttachKey" to upload keys from
     * uploadFiles(File, int); updateUserInfo sends each non-empty entry.
     */
    private Map<String, String> fileKeyMap = new HashMap<>();
    /**
     * Profile that updateUserInfo compares against; set in initViews from the cache and replaced
     * by each getUserInfo result.
     */
    private UserEntity userBean;
    /**
     * Set while building each update. When it is true, a successful save stores the returned user
     * and sends the user to the login screen instead of reloading.
     */
    private boolean isLogout;//是否登出，登出后需要重新登录

    /**
     * Built by setUserInfo around the current tag views; onRightClick reads its text into labels.
     */
    private DealLabelUtil dealLabel;
    /**
     * Filled by onRightClick just before updateUserInfo, which turns it into the "tags" value.
     */
    private List<String> labels;

    /**
     * Selected domain ids in display order. setUserInfo fills it from the profile, and the picker
     * and chip clicks add and remove ids.
     */
    private List<Integer> domainIds = new ArrayList<>();

    /**
     * Request codes for InputValueActivity. They differ from 123 and 880–882, so onActivityResult
     * routes them to dealInputResult.
     */
    public static final int INPUT_USER_NIKENAME = 100;//更改昵称
    public static final int INPUT_USER_COMPANY = 200;//更改企业单位
    public static final int INPUT_USER_SIGN = 300;//更改签名
    public static final int INPUT_USER_POST = 400;//更改职位
    public static final int INPUT_USER_NAME = 500;//更改真实姓名
    public static final int INPUT_USER_DEGREE = 600;//更改学位
    public static final int INPUT_USER_NUMBER = 700;//更改身份证号码
    public static final int INPUT_USER_TITILE = 800;//更改职称

    @Override
    public int getContentViewId() {
        return R.layout.activity_personal_info;
    }

    /**
     * Builds the update request. Real name, ID number, labels, title, degree, domains and new
     * attachment photos are sent only when they differ from the cached user, and any such change
     * sets isLogout. Nickname, post, birthday and signature are sent on every save, and gender
     * once it is set.
     */
    public void updateUserInfo() {
        //判断信息是否一致，一致不更改，不一致才更改
        if (userBean != null) {
            // The dialog stays up until modifyPersonalInfo's callback hides it.
            showProgressDialog("处理中......");
            Map<String, String> map = new HashMap<>();
            // Reset on each build, so only changes found in this call can send the user to login.
            isLogout = false;

            //更改姓名，身份证号码，职称，学位，标签，领域，需要重新登录 isLogout = true;
            String realName_s = CommonUtil.getEditText(realName);
            // Matches only on exact text, so an added space counts as a change and forces a new
            // login.
            if (!userBean.getName().equals(realName_s)) {
                map.put("name", realName_s);
                isLogout = true;
            }

            String idcard_s = CommonUtil.getEditText(id_card);
            if (!userBean.getIdentity().equals(idcard_s)) {
                map.put("identity", idcard_s);
                isLogout = true;
            }

            // onRightClick already rejects an empty label list, so at least one label is here. For
            // labels ["a","b"] the value is "a,b". With three or more, only the first three are
            // joined.
            if (dealLabel != null && labels != null) {
                if (labels.size() == 1) {
                    String labe_s = labels.get(0);
                    if (!labe_s.equals(userBean.getTags())) {
                        map.put("tags", labe_s);
                        isLogout = true;
                    }
                } else if (labels.size() == 2) {
                    String labe_s = labels.get(0) + "," + labels.get(1);
                    if (!labe_s.equals(userBean.getTags())) {
                        map.put("tags", labe_s);
                        isLogout = true;
                    }
                } else {
                    String labe_s = labels.get(0) + "," + labels.get(1) + "," + labels.get(2);
                    if (!labe_s.equals(userBean.getTags())) {
                        map.put("tags", labe_s);
                        isLogout = true;
                    }
                }
            }

            String title_s = CommonUtil.getEditText(job_title);
            // An empty title or degree is never sent, so these fields cannot be cleared from this
            // screen.
            if (!TextUtils.isEmpty(title_s)) {
                if (!title_s.equals(userBean.getTitle())) {
                    map.put("title", title_s);
                    isLogout = true;
                }
            }

            String degree_ss = CommonUtil.getEditText(degree);
            if (!TextUtils.isEmpty(degree_ss)) {
                if (!degree_ss.equals(userBean.getDegree())) {
                    map.put("degree", degree_ss);
                    isLogout = true;
                }
            }

            //判断领域变化
            if (domainIds != null) {
                List<UserEntity.FieldsBean> fields = userBean.getFields();
                // The comparison follows order. Fields [3,7] against domainIds [7,3] count as a
                // change, but an untouched selection matches because setUserInfo fills domainIds
                // in field order.
                if (fields != null && fields.size() == domainIds.size()) {
                    for (int i = 0; i < fields.size(); i++) {
                        if (fields.get(i).getObjectId() != domainIds.get(i)) {
                            isLogout = true;
                            break;
                        }
                    }
                } else {
                    isLogout = true;
                }
                // This checks isLogout as a whole, so domains are also sent when only an earlier
                // field such as the name or ID number changed.
                if (isLogout) {
                    for (Integer id : domainIds) {
                        // Each id gets a leading comma and substring(1) drops the first one: ids
                        // [3,7] give ",3,7" and send "3,7".
                        domainId.append("," + id);
                    }
                    if (domainId.length() > 0) {
                        map.put("fields", domainId.substring(1));
                        // Emptied because the buffer is a field and would otherwise carry ids into
                        // the next save.
                        domainId.delete(0, domainId.length());
                    }
                }
            }

            //学位照片，身份证照片，其他照片，需要重新登录 isLogout = true;
            String degreeAttachKey = fileKeyMap.get("degreeAttachKey");
            if (!TextUtils.isEmpty(degreeAttachKey)) {
                map.put("degreeAttachKey", degreeAttachKey);
                isLogout = true;
            }

            String identityAttachKey = fileKeyMap.get("identityAttachKey");
            if (!TextUtils.isEmpty(identityAttachKey)) {
                map.put("identityAttachKey", identityAttachKey);
                isLogout = true;
            }

            String otherAttachKey = fileKeyMap.get("otherAttachKey");
            if (!TextUtils.isEmpty(otherAttachKey)) {
                map.put("otherAttachKey", otherAttachKey);
                isLogout = true;
            }

            //公司变化
            map.put("nickname", CommonUtil.getEditText(name));
            if (!TextUtils.isEmpty(CommonUtil.getEditText(company))) {
                map.put("company", CommonUtil.getEditText(company));
            }

            map.put("post", CommonUtil.getEditText(job));
            if (categoryId != -1) {
                map.put("category", "" + categoryId);
            }

            if (regionId != -1) {
                map.put("districtId", "" + regionId);
            }

            // Only the exact text 男 maps to MALE and 女 to FEMALE. An empty field sends no gender.
            String sex = CommonUtil.getEditText(this.sex);
            if ("男".equals(sex)) {
                map.put("gender", "MALE");
            } else if ("女".equals(sex)) {
                map.put("gender", "FEMALE");
            }

            map.put("birthday", CommonUtil.getEditText(age));
            map.put("signature", CommonUtil.getEditText(sign));

            modifyPersonalInfo(map);
        }
    }

    //收到拍照或者图片回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 123 is the avatar picker started from onInputClick. The first selected
        // image is uploaded, and updateHead then replaces the avatar.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<ImageEntity> imgeEntityList = null;
                if (imgeEntityList == null) {
                    imgeEntityList = new ArrayList<>();
                }
                imgeEntityList.clear();
                // The picker returns its selection as a serializable list under "key2". Only the
                // first entry's path is used.
                imgeEntityList.addAll((ArrayList<ImageEntity>) data.getSerializableExtra("key2"));
                String path = imgeEntityList.get(0).getPath();
                uploadFiles(new File(path));
                showProgressDialog("正在上传");
            }
        } else if (requestCode == 880 || requestCode == 881 || requestCode == 882) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<ImageEntity> imgeEntityList = null;
                if (imgeEntityList == null) {
                    imgeEntityList = new ArrayList<>();
                }
                imgeEntityList.clear();
                imgeEntityList.addAll((ArrayList<ImageEntity>) data.getSerializableExtra("key2"));
                String path = imgeEntityList.get(0).getPath();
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
        } else {
            // Any other code is treated as an InputValueActivity result.
            dealInputResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理编辑结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent
     */
    private void dealInputResult(int requestCode, int resultCode, Intent data) {
        // data is read only on RESULT_OK, and the edited text comes back under "value_1", the same
        // key that inputValue used for the title.
        if (resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("value_1");
            switch (requestCode) {
                case INPUT_USER_NIKENAME:
                    // A null or empty result leaves the view unchanged, so the editor cannot clear
                    // a field.
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        name.setText(data.getStringExtra("value_1"));
                    }
                    break;
                case INPUT_USER_COMPANY:
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        company.setText(data.getStringExtra("value_1"));
                    }
                    break;
                case INPUT_USER_SIGN:
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        sign.setText(data.getStringExtra("value_1"));
                    }
                    break;
                case INPUT_USER_POST:
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        job.setText(data.getStringExtra("value_1"));
                    }
                    break;
                case INPUT_USER_NAME:
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        realName.setText(data.getStringExtra("value_1"));
                    }
                    break;
                case INPUT_USER_DEGREE:
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        degree.setText(data.getStringExtra("value_1"));
                    }
                    break;
                case INPUT_USER_NUMBER:
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        id_card.setText(data.getStringExtra("value_1"));
                    }
                    break;
                case INPUT_USER_TITILE:
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        job_title.setText(stringExtra);
                    }
                    break;
            }
        }
    }

    /**
     * 上传单个文件
     *
     * @param file 文件对象
     */
    public void uploadFiles(final File file) {
        // Uploads the avatar file. On success the first returned key goes to updateHead, and the
        // progress dialog stays up until that call finishes.
        ZZService.getInstance().uploadFiles(this, file).subscribe(new AbsAPICallback<List<UploadEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                hideProgress();
            }

            @Override
            public void onNext(List<UploadEntity> entities) {
                updateHead(entities.get(0).getKey());
            }
        });
    }

    /**
     * 上传单个文件
     *
     * @param file 文件对象
     */
    public void uploadFiles(final File file, final int type) {
        // Uploads an attachment photo. On success the first key is stored for the next save and
        // the local file is shown as a preview; the server profile changes only when the user
        // saves.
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
                    // Other type values hide the dialog but store nothing.
                    fileKeyMap.put("degreeAttachKey", entities.get(0).getKey());
                    GlideUtils.loadImage(PersonalInfoActivity.this, file.getAbsolutePath(), degree_img);
                } else if (type == 2) {
                    fileKeyMap.put("identityAttachKey", entities.get(0).getKey());
                    GlideUtils.loadImage(PersonalInfoActivity.this, file.getAbsolutePath(), id_card_img);
                } else if (type == 3) {
                    fileKeyMap.put("otherAttachKey", entities.get(0).getKey());
                    GlideUtils.loadImage(PersonalInfoActivity.this, file.getAbsolutePath(), other_img);
                }
            }
        });
    }

    private void updateHead(String key) {
        // Sets the avatar on the server by upload key, and on success gets the new image URL.
        ZZService.getInstance().updaeHead(key).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                hideProgress();
            }

            @Override
            public void onNext(String url) {
                hideProgress();
                // This local copy shadows the field, so only the stored user and the image change
                // here; the field keeps its old head.
                UserEntity userBean = ZZSharedPreferences.getUserBean();
                UserEntity.HeadBean head = userBean.getHead();
                // A user with no head yet gets a new HeadBean holding the URL.
                if (head != null) {
                    head.setUrl(url);
                } else {
                    UserEntity.HeadBean headBean = new UserEntity.HeadBean();
                    headBean.setUrl(url);
                    userBean.setHead(headBean);
                }
                ZZSharedPreferences.saveUserBean(userBean);
                GlideUtils.loadCircleImage(PersonalInfoActivity.this, url, head_img);
                showToast("头像更新成功");
            }
        });
    }

    /**
     * 修改个人信息
     *
     * @param info Map
     */
    private void modifyPersonalInfo(Map<String, String> info) {
        // Sends the built map. The one field isLogout, set by updateUserInfo, chooses what happens
        // on success.
        ZZService.getInstance().modifyProfileInfo(info).subscribe(new AbsAPICallback<UserEntity>() {

            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(UserEntity userEntity) {
                hideProgress();
                showToast("修改成功");
                // On a logout save the returned user is stored, the login screen opens, a
                // TabEntity(true) event is posted on the default EventBus, and this screen closes.
                if (isLogout) {
                    ZZSharedPreferences.saveUserBean(userEntity);
                    startActivity(LoginActivity.class);
                    EventBus.getDefault().post(new TabEntity(true));
                    PersonalInfoActivity.this.finish();
                } else {
                    // Otherwise the profile is reloaded from the server, which refreshes userBean
                    // and every view.
                    getUserInfo();
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "个人信息";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title bar's right text acts as the save button and is handled by onRightClick.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Retry from the error or empty view reloads the profile from the server.
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView("加载中");
                getUserInfo();
            }
        });
        // The progress view stays up until setUserInfo shows the content or getUserInfo shows the
        // error view.
        stateLayout.showProgressView("正在加载");
        userBean = ZZSharedPreferences.getUserBean();
        // A cached user is shown without any network call; only a missing cache makes a request.
        if (userBean != null) {
            setUserInfo(userBean);
        } else {
            getUserInfo();
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Loads the profile, caches it in preferences and makes it the comparison base for the
        // next save.
        ZZService.getInstance().getMyProfileInfo().subscribe(new AbsAPICallback<UserEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                stateLayout.showErrorView();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(UserEntity userEntity) {
                ZZSharedPreferences.saveUserBean(userEntity);
                userBean = userEntity;
                setUserInfo(userEntity);
            }
        });
    }

    /**
     * Fills every view from a profile. It is called with the cache at start and after each load,
     * so it must fully replace earlier state such as tag views, domain chips and domainIds.
     */
    private void setUserInfo(UserEntity userEntity) {
        ArrayList<EditText> texts = new ArrayList<>();
        //关键字
        customFlowLayout.removeAllViews();
        realName.setText(userEntity.getName());
        name.setText(userEntity.getNickname());

        String tags = userEntity.getTags();
        // The tag count decides the views. No tags gives one empty "添加标签" field. One tag gives
        // that tag plus an add field, two give both plus an add field, and three or more give the
        // first three, marked full, with no add field.
        if (tags != null && !tags.isEmpty()) {
            if (tags.split(",").length > 1) {
                String[] split = tags.split(",");
                if (split.length == 2) {
                    EditText label1 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    // Existing tags are not focusable, so they cannot be typed into directly.
                    label1.setFocusable(false);
                    label1.setText(split[0]);
                    customFlowLayout.addView(label1);

                    EditText label2 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    label2.setFocusable(false);
                    label2.setText(split[1]);
                    customFlowLayout.addView(label2);

                    texts.add(label1);
                    texts.add(label2);

                    EditText label3 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    label3.setHint("添加标签");
                    label3.setBackgroundResource(R.drawable.bg_add_label);
                    customFlowLayout.addView(label3);
                    texts.add(label3);
                    dealLabel = new DealLabelUtil(texts, customFlowLayout);
                } else {
                    EditText label1 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    label1.setText(split[0]);
                    label1.setFocusable(false);
                    customFlowLayout.addView(label1);

                    EditText label2 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    label2.setText(split[1]);
                    label2.setFocusable(false);
                    customFlowLayout.addView(label2);

                    EditText label3 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                    label3.setText(split[2]);
                    label3.setFocusable(false);
                    customFlowLayout.addView(label3);

                    texts.add(label1);
                    texts.add(label2);
                    texts.add(label3);
                    dealLabel = new DealLabelUtil(texts, customFlowLayout);
                    dealLabel.setFull(true);
                }
            } else {
                EditText label1 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                // split drops trailing empty strings, so "a," splits into one part and lands here.
                // replace then strips the comma, and "a" is shown.
                label1.setText(tags.replace(",", ""));
                label1.setFocusable(false);
                customFlowLayout.addView(label1);
                texts.add(label1);

                EditText label2 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
                label2.setHint("添加标签");
                label2.setBackgroundResource(R.drawable.bg_add_label);
                customFlowLayout.addView(label2);
                texts.add(label2);
                dealLabel = new DealLabelUtil(texts, customFlowLayout);
            }
        } else {
            EditText label2 = (EditText) LayoutInflater.from(this).inflate(R.layout.label_text, customFlowLayout, false);
            label2.setHint("添加标签");
            label2.setBackgroundResource(R.drawable.bg_add_label);
            customFlowLayout.addView(label2);
            texts.add(label2);
            dealLabel = new DealLabelUtil(texts, customFlowLayout);
        }
        id_card.setText(userEntity.getIdentity());
        String gender = userEntity.getGender();
        // Only "MALE" shows 男. Any other non-null value shows 女.
        if (gender == null) {
            sex.setText("");
        } else {
            if (gender.equals("MALE")) {
                sex.setText("男");
            } else {
                sex.setText("女");
            }
        }
        // The birthday is shown in the form TimeUtil.getTimeNoHour returns. updateUserInfo sends
        // this text back as is.
        age.setText(TimeUtil.getTimeNoHour(userEntity.getBirthday()));
        degree.setText(userEntity.getDegree());
        job_title.setText(userEntity.getTitle());
        List<UserEntity.FieldsBean> fields = userEntity.getFields();
        // When the profile has no fields list, the old domainIds and chips are left as they were.
        if (fields != null) {
            // Cleared first so a reload does not duplicate ids, which would break the size and
            // order check in updateUserInfo.
            domainIds.clear();//先清空
            domain_layout.removeAllViews();//先清空再添加
            for (UserEntity.FieldsBean field : fields) {
                if (field != null) {
                    int objectId = field.getObjectId();
                    addDomainView(field.getName(), objectId);
                    domainIds.add(objectId);
                }
            }
        }

        if (userEntity.getRegion() != null) {
            region.setText(userEntity.getRegion().getAddress());
        } else {
            region.setText("");
        }
        company.setText(userEntity.getCompany());
        UserEntity.CompanyCategoryBean companyCategory = userEntity.getCompanyCategory();
        if (companyCategory != null) {
            trade.setText(companyCategory.getName());
        } else {
            trade.setText("");
        }

        job.setText(userEntity.getPost());
        sign.setText(userEntity.getSignature());
        UserEntity.HeadBean headBean = userEntity.getHead();
        // The avatar is loaded only when a head exists. The three attachment images are loaded
        // from their URLs either way.
        if (headBean != null) {
            GlideUtils.loadCircleImage(PersonalInfoActivity.this, headBean.getUrl(), head_img);
        }
        GlideUtils.loadImage(PersonalInfoActivity.this, userEntity.getDegreeAttachUrl(), degree_img);
        GlideUtils.loadImage(PersonalInfoActivity.this, userEntity.getIdentityAttachUrl(), id_card_img);
        GlideUtils.loadImage(PersonalInfoActivity.this, userEntity.getOtherAttachUrl(), other_img);
        // Content is shown only after all views are filled.
        stateLayout.showContentView();
    }

    /**
     * 添加领域展示视图
     *
     * @param name Domain name
     * @param id   Domain id
     */
    private void addDomainView(String name, final int id) {
        // Adds a removable chip for one domain and keeps its id in the view tag for the click
        // handler.
        domain_layout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.domain_txt, domain_layout, false);
        // The " x" suffix marks the chip as removable by tapping it.
        textView.setText(name + " x");
        textView.setTag(id);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // A 4 dp left margin spaces the chips in the row.
        layoutParams.setMargins(ScreenUtil.dp2px(4), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                domain_layout.removeView(v);//删除当前view
                // dmId is an Integer, so remove(Object) takes out that id by value rather than by
                // index. For domainIds [12,5], tapping the chip for 5 leaves [12].
                Integer dmId = (Integer) v.getTag();
                domainIds.remove(dmId);
            }
        });
        domain_layout.addView(textView);
    }

    /**
     * Builds the single-column picker for the given strings. The type chooses the result: 1 sets
     * trade text and categoryId, 2 sets gender text, 3 adds a domain chip.
     */
    private void initPicker(final ArrayList<Object> strings, final int type) {
        picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (type == 1) {
                    trade.setText((String) strings.get(options1));
                    if (companyCategoryEntityList != null) {
                        // The index in strings is assumed to match companyCategoryEntityList, so
                        // both lists must be in the same order.
                        CompanyCategoryEntity companyCategoryEntity = companyCategoryEntityList.get(options1);
                        if (companyCategoryEntity != null) {
                            categoryId = companyCategoryEntity.getObjectId();
                        }
                    }
                } else if (type == 2) {
                    sex.setText((String) strings.get(options1));
                } else if (type == 3) {
                    if (regionList != null) {
                        // regionList is index-aligned with strings because getDomainList fills
                        // both from the same response.
                        RegionEntity regionEntity = regionList.get(options1);
                        int objectId = regionEntity.getObjectId();
                        //不能有重复的,如果重复弹出提示，添加失败。
                        for (Integer id : domainIds) {
                            if (id == objectId) {
                                showToast("该领域已添加");
                                return;
                            }
                        }
                        domainIds.add(objectId);
                        addDomainView((String) strings.get(options1), objectId);
                    }
                }
            }
        }).setCyclic(false, false, false)
                .setTitleText("")
                .build();
        picker.setPicker(strings);
    }

    /**
     * 选择地址回调
     *
     * @param options1  第一项
     * @param option2   第二项
     * @param options3  第三项
     * @param view
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View view) {
        // Reads the province, city and district entities at the three picked indices from
        // AddressPickerUtil's nested lists.
        ProvinceEntity options3Entity = addressPickerUtil.options3Items.get(options1).get(option2).get(options3);
        ArrayList<ProvinceEntity> options2Entity = addressPickerUtil.options2Items.get(options1);
        ProvinceEntity options1Entity = addressPickerUtil.options1Items.get(options1);
        String area = options1Entity.getPickerViewText();
        // The province text loses its last character before the city and district texts are added.
        // For example, a five-character province text contributes only its first four.
        region.setText(area.substring(0, area.length() - 1) + options2Entity.get(option2).getPickerViewText() + options3Entity.getPickerViewText());
        // Only the district id is kept; it is sent as "districtId" on save.
        regionId = options3Entity.getId();
    }

    @OnClick(R.id.pre_right_text)
    public void onRightClick(View v) {
        // Moving focus to the avatar makes any focused label or text view lose focus before the
        // labels are read.
        head_img.setFocusableInTouchMode(true);
        head_img.requestFocus();
        /**
         * 保存信息
         */
        if (dealLabel != null) {
            labels = dealLabel.getText();
            if (labels.size() == 0) {
                showToast("至少需要添加一个标签");
                return;
            }
        }
        // At least one domain is required before anything is sent.
        if (domainIds.size() == 0) {
            showToast("至少需要添加一个领域");
        } else {
            updateUserInfo();
        }
    }

    @OnClick({R.id.add_identification_idcard_number_layout, R.id.add_identification_job_title_layout,
            R.id.add_identification_choose_trade, R.id.add_identification_idcard_img, R.id.add_identification_degree_img,
            R.id.add_identification_other_img, R.id.add_identification_choose_job, R.id.personal_head_layout,
            R.id.personal_name_layout, R.id.personal_sex_layout, R.id.personal_birthday_layout, R.id.personal_region_layout,
            R.id.personal_company_layout, R.id.personal_sign_layout, R.id.personal_realname_layout, R.id.personal_label_layout,
            R.id.personal_degree_layout, R.id.personal_domain_layout})
    public void onInputClick(View v) {
        // Routes each tappable row. Photo rows open the picker with 880, 881 or 882, text rows
        // open InputValueActivity, and choice rows open a picker.
        switch (v.getId()) {
            case R.id.add_identification_idcard_img://身份证图片
                // These attachment pickers use no crop and allow one image; the avatar picker
                // below uses request code 123.
                PictureSelectorUtil.showPictureSelectorNoCrop(PersonalInfoActivity.this, 881, 1);
                break;
            case R.id.add_identification_degree_img://学位图片
                PictureSelectorUtil.showPictureSelectorNoCrop(PersonalInfoActivity.this, 880, 1);
                break;
            case R.id.add_identification_other_img://其他图片
                PictureSelectorUtil.showPictureSelectorNoCrop(PersonalInfoActivity.this, 882, 1);
                break;
            case R.id.add_identification_job_title_layout://改变职称
                // Each text row takes focus before opening the editor, which moves focus away from
                // any label being edited.
                job_title.setFocusableInTouchMode(true);
                job_title.requestFocus();
                inputValue("更改职称", job_title.getText().toString(), INPUT_USER_TITILE);
                break;
            case R.id.add_identification_idcard_number_layout://身份证号码
                id_card.setFocusableInTouchMode(true);
                id_card.requestFocus();
                inputValue("更改身份证号码", id_card.getText().toString(), INPUT_USER_NUMBER);
                break;
            case R.id.add_identification_choose_trade://选择行业
                initCompanyCategoryPicker();
                break;
            case R.id.personal_name_layout://更改昵称
                name.setFocusableInTouchMode(true);
                name.requestFocus();
                inputValue("更改昵称", name.getText().toString(), INPUT_USER_NIKENAME);
                break;
            case R.id.personal_head_layout://更改头像
                head_img.setFocusableInTouchMode(true);
                head_img.requestFocus();
                PictureSelectorUtil.showPictureSelector(PersonalInfoActivity.this, 123);
                break;
            case R.id.personal_sex_layout://选择性别
                // This local list shadows the field list, so the gender choice does not touch the
                // domain names.
                ArrayList<Object> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                initPicker(list, 2);
                picker.show();
                break;
            case R.id.personal_birthday_layout://选择生日
                showBirthday();
                break;
            case R.id.personal_region_layout://选择地址
                // The address picker is created on first use and reused; this activity receives
                // its selection in onOptionsSelect.
                if (addressPickerUtil == null) {
                    addressPickerUtil = new AddressPickerUtil(this);
                    addressPickerUtil.setSelectListener(this);
                }
                addressPickerUtil.showPicker();
                break;
            case R.id.personal_company_layout://更改单位
                company.setFocusableInTouchMode(true);
                company.requestFocus();
                inputValue("更改单位", company.getText().toString(), INPUT_USER_COMPANY);
                break;
            case R.id.add_identification_choose_job://选择职务
                job.setFocusableInTouchMode(true);
                job.requestFocus();
                inputValue("更改职位", job.getText().toString(), INPUT_USER_POST);
                break;
            case R.id.personal_sign_layout://更改签名
                sign.setFocusableInTouchMode(true);
                sign.requestFocus();
                inputValue("更改个人签名", sign.getText().toString(), INPUT_USER_SIGN);
                break;
            case R.id.personal_realname_layout://更改姓名
                realName.setFocusableInTouchMode(true);
                realName.requestFocus();
                inputValue("更改姓名", realName.getText().toString(), INPUT_USER_NAME);
                break;
            case R.id.personal_label_layout:
                // The label row only takes focus; tags are edited inside customFlowLayout.
                label_layout.setFocusableInTouchMode(true);
                label_layout.requestFocus();
                break;
            case R.id.personal_degree_layout:
                degree.setFocusableInTouchMode(true);
                degree.requestFocus();
                inputValue("更改学位", degree.getText().toString(), INPUT_USER_DEGREE);
                break;
            case R.id.personal_domain_layout:
                // Three domains is the limit, checked before fetching. The picker's duplicate
                // check keeps the count from passing three by repeats.
                if (domainIds.size() == 3) {
                    showToast("最多选择三个领域");
                } else {
                    getDomainList();
                }
                break;
        }
    }

    /**
     * 启动编辑界面
     *
     * @param title       标题
     * @param value       现有值
     * @param requestCode 请求码
     */
    private void inputValue(String title, String value, int requestCode) {
        // "value_1" carries the screen title and "value_2" the current text. The result returns
        // under the given request code to dealInputResult.
        Bundle bundle = new Bundle();
        bundle.putString("value_1", title);
        bundle.putString("value_2", value);
        startActivityForResult(InputValueActivity.class, requestCode, bundle);
    }

    private void showBirthday() {
        if (timepickerView == null) {
            // Created once and then reused, so the picker keeps its setup between openings.
            timepickerView = TimePickerUtil.getBirthDayPickerView(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar months start at zero, so one is added. 5 March 1990 becomes
                    // "1990-03-05", with month and day padded to two digits.
                    String info = calendar.get(Calendar.YEAR) + "-" +
                            String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MONTH) + 1) + "-" +
                            String.format(Locale.CHINA, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
                    age.setText(info);
                }
            });

        }
        timepickerView.show();
    }

    /**
     * 获取公司所在行业的分类
     */
    private void initCompanyCategoryPicker() {
        // The category tree is fetched only once, and later taps reuse the built ThreeLinkageUtil.
        // This activity receives selections through onCompanyCategorySelect.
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
                    // An empty or missing list leaves companyCategoryUtil null, so the next tap
                    // fetches again.
                    if (companyCategoryEntities != null && companyCategoryEntities.size() > 0) {
                        companyCategoryUtil = new ThreeLinkageUtil<>(PersonalInfoActivity.this, companyCategoryEntities, PersonalInfoActivity.this);
                        companyCategoryUtil.showPicker();
                    } else {
                        showToast("无法获取到公司行业");
                    }
                    hideProgress();
                }
            });
        } else {
            companyCategoryUtil.showPicker();
        }
    }

    private void getDomainList() {
        // Fetches the domain choices on every tap, with no progress dialog, so an error only shows
        // a toast.
        ZZService.getInstance().getRegionList().subscribe(new AbsAPICallback<List<RegionEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(List<RegionEntity> regionEntities) {
                // Both lists are cleared and refilled together from one response so picker indices
                // line up with regionList.
                PersonalInfoActivity.this.list.clear();
                regionList.clear();
                if (regionEntities != null && regionEntities.size() != 0) {
                    regionList.addAll(regionEntities);
                    for (RegionEntity p : regionEntities) {
                        PersonalInfoActivity.this.list.add(p.getName());
                    }
                    initPicker(PersonalInfoActivity.this.list, 3);
                    picker.show();
                } else {
                    showToast("无法获取到行业");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 667 is set before the default back handling finishes the screen.
        setResult(667);
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "个人信息页面";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause report this screen's time to the analytics
        // service under getPageName.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onCompanyCategorySelect(CompanyCategoryEntity first, CompanyCategoryEntity second, CompanyCategoryEntity third, int op1, int op2, int op3, View v) {
        // Builds the trade text from the names of the chosen levels, joined by "-", and takes
        // categoryId from the deepest level chosen.
        if (trade != null && first != null) {
            String categoryName = first.getName();
            if (second != null) {
                categoryName += "-" + second.getName();
            }
            if (third != null) {
                categoryName += "-" + third.getName();
            }
            trade.setText(categoryName);
            // For levels A and B with no third, the text is "A-B" and categoryId is B's id.
            categoryId = third != null ? third.getObjectId() : second != null ? second.getObjectId() : first.getObjectId();
        }
    }
}
