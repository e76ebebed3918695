/*
 * Hosts a swipeable pager of up to four child tabs (info, activity, interact, video) with a
 * radio-button tab strip, a sliding indicator, a scan button and a personal-centre button.
 * onCreateView builds the four children in mFragmentList and binds the pager through ChildAdapter,
 * which reads that list directly. Swiping a page checks the matching radio button and animates the
 * indicator; tapping a radio button moves the pager. setTitleAndLabel can later rebuild
 * mFragmentList and the visible tabs from a label string, after which the adapter is refreshed so
 * the pager follows the new list.
 */
package com.solbeno.xincap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solbeno.xincap.App;
import com.solbeno.xincap.R;
import com.solbeno.xincap.activity.MipcaActivityCapture;
import com.solbeno.xincap.bean.User;
import com.solbeno.xincap.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    private RadioGroup mRadioGroup;
    private TextView mTopTitle ;
    private InfoFragment mInfoFragment;
    private ActivityFragment mActivityFragment;
    private InteractFragment mInteractFragment;
    private VideoFragment mVideoFragment;
    private ViewPager mViewPager;
    /**
     * Index of the page last reported by onPageSelected; kept so the indicator animation knows
     * where to start.
     */
    private int mCurPos;
    private ChildAdapter mChildAdapter;
    private View mIndicator;
    private LinearLayout mLayoutIndicator;
    /**
     * Pages shown by the pager, in tab order; ChildAdapter reads it live, so changes need
     * notifyDataSetChanged.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<BaseFragment>() ;
    private OnPersonalCenterClickListener mOnPersonalCenterClickListener;
    private OnPageSelectedListener mOnPageSelectedListener;
    private View mIndicatorLayout ;
    /**
     * Radio button ids by tab index; onPageSelected checks the id at the selected page index.
     */
    private int [] mRadioIndicator = new int[]{R.id.indicator_one,R.id.indicator_two,R.id.indicator_three,R.id.indicator_four} ;
    /**
     * Divider i-1 sits between tabs i-1 and i and is shown only when tab i is shown.
     */
    private int [] mIndicatorDividerId = new int[]{R.id.divider_one, R.id.divider_two,R.id.divider_three} ;
    private List<RadioButton> mRadioButtonList = new ArrayList<RadioButton>() ;
    private List<View> mDividerList = new ArrayList<>() ;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_fragment, null);
        view.findViewById(R.id.personal_center_text).setOnClickListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mChildAdapter = new ChildAdapter(getChildFragmentManager());
        mRadioGroup = (RadioGroup) view.findViewById(R.id.indicator_group);
        mInfoFragment = new InfoFragment() ;
        mFragmentList.add(mInfoFragment) ;
        mActivityFragment = new ActivityFragment() ;
        mFragmentList.add(mActivityFragment);
        mInteractFragment = new InteractFragment() ;
        mFragmentList.add(mInteractFragment);
        mVideoFragment = new VideoFragment() ;
        mFragmentList.add(mVideoFragment);
        // The adapter is set before the list is read, but it only reads mFragmentList when the
        // pager lays out, after all four children have been added.
        mViewPager.setAdapter(mChildAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                // The old position is captured before mCurPos is overwritten so the animation runs
                // from the previous tab to the new one.
                int oldPos = mCurPos;
                mCurPos = position;
                mRadioGroup.check(mRadioIndicator[mCurPos]);
                if (mOnPageSelectedListener!= null)
                {
                    mOnPageSelectedListener.OnPageSelected(position);
                }
                // The indicator layout's measured width is used as the step per tab, so page 2
                // moves it to 2 × width.
                doAnimation(mIndicatorLayout, oldPos, position, mIndicatorLayout.getMeasuredWidth());
                Log.e("minrui", "onPageSelected");
            }

            @Override
            public void onPageScrolled(int arg0, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mIndicator = view.findViewById(R.id.iv_indicator);
        mIndicatorLayout = view.findViewById(R.id.indicator_layout) ;
        mLayoutIndicator = (LinearLayout) view.findViewById(R.id.layoutIndicator);
        // One weight unit per page, so with four pages each child of the indicator row gets a
        // quarter of the width.
        mLayoutIndicator.setWeightSum(mFragmentList.size());
        view.findViewById(R.id.scan).setOnClickListener(this);
        mTopTitle = (TextView) view.findViewById(R.id.top_title) ;
        mRadioButtonList.add((RadioButton) view.findViewById(R.id.indicator_one)) ;
        mRadioButtonList.add((RadioButton) view.findViewById(R.id.indicator_two)) ;
        mRadioButtonList.add((RadioButton) view.findViewById(R.id.indicator_three)) ;
        mRadioButtonList.add((RadioButton) view.findViewById(R.id.indicator_four)) ;
        for (RadioButton rb : mRadioButtonList)
        rb.setOnClickListener(this);
        // Simulates a tap on the first tab, which checks it and routes through onClick to
        // setCurrentItem(0), so the pager starts on the first page.
        mRadioButtonList.get(0).performClick();
        mDividerList.add(view.findViewById(R.id.divider_one));
        mDividerList.add(view.findViewById(R.id.divider_two));
        mDividerList.add(view.findViewById(R.id.divider_three));
        return view ;
    }

    /**
     * Sets the top title, falling back to the app name when Util.checkNetString returns null for
     * it. When it returns non-null for the label, the label is read as comma-separated "a:b"
     * entries; each of the first four entries becomes a NavigationInfo whose id picks the child,
     * with ids "0", "1" and "2" choosing the activity, info and interact children. For example
     * "1:News,0:Events" makes tab one the info page and tab two the activity page, shows divider
     * one, and sets the weight sum to 2.
     */
    public void setTitleAndLabel(String title , String label)
    {
        if(Util.checkNetString(title,null) != null)
        {
            mTopTitle.setText(title);
        }
        else
        {
            mTopTitle.setText(R.string.app_name);
        }

        if(Util.checkNetString(label,null) != null)
        {
            String [] labelArr = label.split(",") ;
            // The shared navigation list and the page list are cleared together so both are
            // rebuilt from the same entries.
            App.mUser.mNavigationInfoList.clear();
            mFragmentList.clear();
            // All tabs and dividers are hidden first; only tabs built from a valid entry are shown
            // again below.
            for (RadioButton rb : mRadioButtonList)
            rb.setVisibility(View.GONE);
            for (View dv : mDividerList)
                dv.setVisibility(View.GONE);
            if(labelArr.length >0)
            {
                // At most four tabs exist, so extra entries are ignored.
                int size = Math.min(labelArr.length , 4) ;
                for (int i = 0;i<size ;i++)
                {
                    String [] item = labelArr[i].split(":") ;
                    // Entries without a colon-separated second part are skipped, leaving that tab
                    // hidden and adding no page.
                    if(item.length >= 2)
                    {
                        User.NavigationInfo navigationInfo = new User.NavigationInfo(item[0], item[1]);
                        App.mUser.mNavigationInfoList.add(navigationInfo);
                        RadioButton radioButton = (RadioButton) mRadioGroup.findViewById(mRadioIndicator[i]);
                        radioButton.setText(navigationInfo.title);
                        if (navigationInfo.id.equals("0"))
                        {
                            mFragmentList.add(mActivityFragment) ;
                        }
                        else if (navigationInfo.id.equals("1"))
                        {
                            mFragmentList.add(mInfoFragment) ;
                        }
                        else if (navigationInfo.id.equals("2"))
                        {
                            mFragmentList.add(mInteractFragment) ;
                        }
                        mRadioButtonList.get(i).setVisibility(View.VISIBLE);
                        if (i>0)
                            mDividerList.get(i-1).setVisibility(View.VISIBLE);
                    }
                }
            }
            mLayoutIndicator.setWeightSum(mFragmentList.size());
            Log.e("","before mChildAdapter.notifyDataSetChanged();");
            // With getItemPosition returning POSITION_NONE, this makes the pager drop its current
            // pages and fetch them again from the new list.
            mChildAdapter.notifyDataSetChanged() ;
            Log.e("","after mChildAdapter.notifyDataSetChanged();");
        }
        // Only children attached to an activity are asked to reload; detached ones load when they
        // are next created.
        if(mInfoFragment.getActivity() != null) {
            mInfoFragment.reloadData();
        }
        if (mActivityFragment.getActivity() != null)
        mActivityFragment.reloadData();
        if (mInteractFragment.getActivity() != null)
        mInteractFragment.reloadData();
    }

    /**
     * Serves pages straight from mFragmentList, so its count and order follow whatever that list
     * holds.
     */
    class ChildAdapter extends FragmentStatePagerAdapter {

        public ChildAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position) ;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes every existing page count as removed on notifyDataSetChanged, so
            // a reordered mFragmentList is shown instead of the cached pages.
            return POSITION_NONE ;
        }


    }


    public interface OnPersonalCenterClickListener
    {
        void OnPersonalCenterClick() ;
    }

    public interface OnPageSelectedListener
    {
        void OnPageSelected(int index) ;
    }

    /**
     * 底部游标移动动画
     *
     */
    public void doAnimation(View v, int oldPos, int newPos, int distance) {
        TranslateAnimation ta = new TranslateAnimation(oldPos * distance,
                newPos * distance, 0, 0);
        ta.setInterpolator(new LinearInterpolator());
        ta.setDuration(200);
        ta.setFillAfter(true);
        v.startAnimation(ta);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.scan: {
                // Opens the capture screen from the scan button.
                Intent intent = new Intent(mContext,MipcaActivityCapture.class) ;
                startActivity(intent);
            }


                break;
            case R.id.personal_center_text:
            {
                // Nothing happens when no listener has been registered.
                if(mOnPersonalCenterClickListener!= null)
                {
                    mOnPersonalCenterClickListener.OnPersonalCenterClick();
                }
            }

                break;
            // Radio buttons map to fixed pager indexes 0 to 3; the pager's page-change callback
            // then updates mCurPos and the indicator.
            case R.id.indicator_one:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.indicator_two:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.indicator_three:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.indicator_four:
                mViewPager.setCurrentItem(3);
                break;
        }

    }

    public void setOnPersonalCenterClickListener (OnPersonalCenterClickListener listener)
    {
        this.mOnPersonalCenterClickListener =listener;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener)
    {
        this.mOnPageSelectedListener = listener;
    }

    /**
     * Delegates the banner hit-test to the info child.
     */
    public boolean isTouchBanner(int x ,int y)
    {
        return mInfoFragment.isTouchBanner(x,y);
    }
}
