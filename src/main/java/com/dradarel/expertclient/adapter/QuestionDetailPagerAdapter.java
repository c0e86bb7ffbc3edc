package com.dradarel.expertclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.uis.fragments.faqs.AnswerFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailPagerAdapter extends SimpleBaseTabAdapter {
    List<AnswerFragment> fragments = new ArrayList<>();
    QuestionDetailEntity entity;


    public QuestionDetailPagerAdapter(QuestionDetailEntity entity, FragmentManager fragmentManager, List<String> tabTitles) {
        super(fragmentManager, tabTitles);
        this.entity = entity;

    }

    /**
     * Returns the cached fragment for this position if there is one. Otherwise it makes a new one.
     * Tab 0 uses type ALL, tab 1 uses type EXPERT, and any later tab uses type SELF.
     */
    @Override
    public Fragment getItem(int position) {
        AnswerFragment fragment;

        try {
            fragment = fragments.get(position);
        } catch (IndexOutOfBoundsException e) {
            if (position == 0) {
                fragment = AnswerFragment.newInstance(entity, AnswerFragment.ALL);
            } else if (position == 1) {
                fragment = AnswerFragment.newInstance(entity, AnswerFragment.EXPERT);
            } else {
                fragment = AnswerFragment.newInstance(entity, AnswerFragment.SELF);
            }
            // add(index, item) needs index <= size, so positions must first be requested in order
            // from 0.
            fragments.add(position, fragment);
        }


        return fragment;

    }

    /**
     * Refreshes only the fragments created so far.
     */
    public void update() {
        for (AnswerFragment fragment : fragments) {
            fragment.refresh();
        }
    }


}
