/*
 * Hosts the saved Q&A list in a one-page ViewPager and runs its edit and delete mode from the
 * header's right-hand text. That text switches between an edit label and a delete label, and
 * isdelete records which one is showing. The page fragment registers an UpdateFragmentListener
 * through setUpdateFragmentListener. The activity calls that listener to turn selection mode on or
 * off and to delete the checked items. It reads the fragment's static selectCount to choose
 * between deleting and just leaving the mode.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.orhanobut.logger.Logger;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.adapters.MyPagerAdapter;
import com.dradarel.expertclient.uis.fragments.mine.CollecitonFAQsFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.my_ask_collec_viewpager)
    ViewPager viewPager;
    @BindView(R.id.pre_right_text)
    TextView right;

    /**
     * The order must match the titles array in initViews, because the adapter maps each page index
     * to both.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;

    /**
     * Set by the fragment. While it is null, tapping edit changes the label but leaves isdelete
     * false.
     */
    private UpdateFragmentListener updateFragmentListener;

    /**
     * True while the delete label shows and the fragment is in selection mode.
     */
    private boolean isdelete = false;

    public void setUpdateFragmentListener(UpdateFragmentListener updateFragmentListener) {
        this.updateFragmentListener = updateFragmentListener;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_ask_collection;
    }


    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "收藏问答";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        right.setVisibility(View.VISIBLE);
        right.setText("编辑");
        // One title and one fragment give a single page, so getCurrentItem returns 0 here.
        String [] titles = new String[]{"收藏问答"};
        fragments.add(new CollecitonFAQsFragment());

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    @OnClick({R.id.pre_right_text})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pre_right_text:
                int item = viewPager.getCurrentItem();
                // First tap enters edit mode, but only when the current page is the collection
                // fragment and its adapter has items. An empty list shows a toast and breaks out
                // of the switch without changing the label or the flag.
                if (!isdelete){
                    Fragment fragment = myPagerAdapter.getItem(item);
                    if (fragment instanceof CollecitonFAQsFragment){
                        CollecitonFAQsFragment faQsFragment = (CollecitonFAQsFragment) fragment;
                        if (faQsFragment.getMyAdapter().getItemCount()==0) {
                            showToast("你还未收藏问答");
                            break;
                        }
                        right.setText("删除");
                        if (updateFragmentListener!=null) {
                            updateFragmentListener.updateDeleteState(true);
                            isdelete = true;
                        }
                    }
                }else{
                    // Second tap: if at least one item is checked, show progress and ask the
                    // fragment to delete. Otherwise just leave selection mode. In both cases the
                    // label and flag reset at once, before any deletion finishes.
                    if (CollecitonFAQsFragment.selectCount>0) {
                        showProgressDialog("正在删除");
                        updateFragmentListener.deleteData();
                    }else{
                        updateFragmentListener.updateDeleteState(false);
                    }
                    right.setText("编辑");
                    isdelete = false;
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes are only logged.
        Logger.d("选择的页面"+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Implemented by the page fragment. updateDeleteState turns selection mode on with true and
     * off with false, and deleteData removes the checked items.
     */
    public interface UpdateFragmentListener{
        void updateDeleteState(boolean isDelete);
        void deleteData();
    }
}
