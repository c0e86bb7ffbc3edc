/*
 * Supplies the question-detail layout and a page name to BaseFragment; init and dealLeackCanary
 * are empty, so it adds no behaviour of its own.
 */
package com.dradarel.expertclient.uis.fragments.faqs;

import android.os.Bundle;

import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.dradarel.expertclient.R;

public class QuestionDetailFragment extends BaseFragment {
    @Override
    public int getContentViewId() {
        return R.layout.fragment_qa_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "fragment-问答详情";
    }
}
