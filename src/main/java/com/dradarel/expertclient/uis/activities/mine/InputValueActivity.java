/*
 * A single-field edit screen. The caller passes a label in "value_1" and the current value in
 * "value_2", and gets the edited text back in "value_1" with RESULT_OK. The label picks the length
 * limit and also becomes the hint and the header title. Save refuses empty input and keeps the
 * screen open.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.utils.CommonUtil;

public class InputValueActivity extends BaseHeaderActivity {
    @BindView(R.id.pre_right_text)
    TextView preTvOperate;
    @BindView(R.id.input_value)
    EditText inputValue;

    @Override
    public int getContentViewId() {
        return R.layout.activity_input_value;
    }

    @Override
    public String getPageName() {
        return "修改个人资料";
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binds the annotated fields here, before they are used below.
        ButterKnife.bind(this);
        String label = getIntent().getStringExtra("value_1");
        if (label != null && !label.isEmpty()) {
            // The label picks input type and max length: name/nickname 12, unit 20,
            // position/title/degree 10, ID number 19, signature 150. Unknown labels keep
            // the layout's settings.
            switch (label) {
                case "更改姓名":
                case "更改昵称":
                    inputValue.setInputType(InputType.TYPE_CLASS_TEXT);
                    inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    break;
                case "更改单位":
                    inputValue.setInputType(InputType.TYPE_CLASS_TEXT);
                    inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    break;
                case "更改职位":
                case "更改职称":
                case "更改学位":
                    inputValue.setInputType(InputType.TYPE_CLASS_TEXT);
                    inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    break;
                case "更改身份证号码":
                    inputValue.setInputType(InputType.TYPE_CLASS_TEXT);
                    inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                    break;
                case "更改个人签名":
                    inputValue.setInputType(InputType.TYPE_CLASS_TEXT);
                    inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                    break;
                default:
                    break;
            }
        }
        // The hint is set even for a null or unknown label. The title is copied from the hint, so
        // the header always matches the label.
        inputValue.setHint(label);
        // Filters also apply to setText, so a preloaded value longer than the limit is cut: a
        // 25-character unit under "更改单位" keeps only 20.
        inputValue.setText(getIntent().getStringExtra("value_2"));
        tvTitle.setText(inputValue.getHint());

        preTvOperate.setVisibility(View.VISIBLE);
        preTvOperate.setText("保存");
    }

    @OnClick(R.id.pre_right_text)
    public void onClick() {
        Intent intent = new Intent();
        // Empty input shows a toast and leaves the activity open. The Intent built above is
        // dropped in that branch.
        if (TextUtils.isEmpty(CommonUtil.getEditText(inputValue))) {
            showToast("修改内容不能为空");
        } else {
            intent.putExtra("value_1", inputValue.getText().toString());
            // The caller reads the text from "value_1".
            setResult(RESULT_OK, intent);
            // Finishes after setResult so the caller receives the text.
            finish();
        }
    }
}
