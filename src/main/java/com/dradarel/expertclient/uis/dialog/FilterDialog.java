/*
 * Shows a top-anchored filter dialog with a difficulty switch and a tag list of categories, and
 * reports the user's choice to a registered listener. The constructor sets up the window, binds
 * views and starts fetching the category list asynchronously. The tag adapter is only created when
 * that list arrives, so until then the show methods skip resetting the selection and a confirm
 * passes a null category. On confirm, the switch state is also copied into a static field shared
 * by all instances.
 */
package com.dradarel.expertclient.uis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.CategoryAdapter;
import com.dradarel.expertclient.application.GoldContext;
import com.dradarel.expertclient.entity.Category;
import com.dradarel.expertclient.uis.widgets.taglayout.TagLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 筛选弹窗
 */

public class FilterDialog extends Dialog implements View.OnClickListener {

    TextView confirm;

    SwitchCompat hardSwitch;

    TextView cancel;

    TagLayout tagLayout;
    OnConfirmListener onConfirmListener;

    public FilterDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.filter_window);
        this.setCanceledOnTouchOutside(true);
        // Full width and content height; together with the zero dim amount and top gravity below,
        // the dialog drops down from the top without darkening the screen behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0f;
        attributes.gravity = Gravity.TOP;
        getWindow().setAttributes(attributes);
        init(context);
    }

    /**
     * Resets the switch and selects the first tag. If the category list has not arrived yet, the
     * adapter is null and the NullPointerException is caught, so the dialog still opens.
     */
    public void show(boolean isDiffcult){
        try {
            hardSwitch.setChecked(isDiffcult);
            adapter.unselectAll();
            adapter.selectByIndex(0);
        } catch (NullPointerException e) {
        }
        super.show();
    }
    /**
     * Same as the other show, but selects the tag at index type; any failure, such as a null
     * adapter, is swallowed and the dialog still opens.
     */
    public void show(boolean isDiffcult,int type){
        try {
            hardSwitch.setChecked(isDiffcult);
            adapter.unselectAll();
            adapter.selectByIndex(type);
        }catch (Exception e){

        }
        super.show();
    }

    private void init(Context context) {
        confirm = findViewById(R.id.confirm);
        hardSwitch = findViewById(R.id.hard_switch);
        cancel = findViewById(R.id.cancel);
        tagLayout = findViewById(R.id.tag_layout);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Must run after the views are bound, because the callback writes into tagLayout.
        initCategory(context);

    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    CategoryAdapter adapter;

    /**
     * Static, so the last confirmed switch state is shared by every instance; it is set only when
     * a listener is registered.
     */
    public static boolean sIsDiffcult;

    /**
     * On error the adapter stays null, so the selection reset in show is skipped and confirm
     * reports no category.
     */
    protected void initCategory(Context ctx) {
        GoldContext.getInstance()
                .getCategoryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<List<Category>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(List<Category> categories) {
                        // The "全部" entry is appended after the fetched categories. With three
                        // categories it is at index 3, so selectByIndex(0) picks the first fetched
                        // category. With an empty list, index 0 is "全部".
                        ArrayList<Category> list = new ArrayList<>();
                        list.addAll(categories); //添加分类
                        Category e = new Category("全部");
                        e.setColor("#587AFF");
                        list.add(e);
                        adapter = new CategoryAdapter(list, ctx);
                        tagLayout.setAdapter(adapter);
                        adapter.selectByIndex(0);
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            case R.id.confirm:
                if (onConfirmListener != null) {
                    sIsDiffcult = hardSwitch.isChecked();
                    // The category is null if the list never loaded.
                    onConfirmListener.onConfirm(hardSwitch.isChecked(),adapter == null ? null : adapter.getSelectedCategory());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm(boolean isDiffcult, Category category);
    }
}
