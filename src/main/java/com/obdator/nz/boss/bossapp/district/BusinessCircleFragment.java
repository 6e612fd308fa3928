package com.obdator.nz.boss.bossapp.district;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.AddressListActivity;
import com.obdator.nz.boss.bossapp.activity.MessageListActivity;

import java.util.ArrayList;

/**
 * 商圈
 */
public class BusinessCircleFragment extends BaseFragment {
    private TextView bc_top_fragment_title;
    private RelativeLayout bc_top_fragment_right;
    private LinearLayout mpaper_layout;
    private TextView bc_unreadLabel;
    /**
     * Index i is both the pager page and the Integer tag set on the label, so a click maps
     * straight to setCurrentItem(i).
     */
    private TextView[] arrTextViews = new TextView[2];
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;
    private ImageView cursor;//动画图片
    private int offset;//动画图片偏移量

    private LinearLayout bc_top_left;

    private int from;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.fragment_business_circle, container, false);
        return fragmentLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up here because getView() is only non-null after onCreateView has
        // returned.
        super.onActivityCreated(savedInstanceState);
        bc_top_left = (LinearLayout) getView().findViewById(R.id.bc_top_left);
        bc_top_fragment_right = (RelativeLayout) getView().findViewById(R.id.bc_top_fragment_right);
        bc_top_fragment_title = (TextView) getView().findViewById(R.id.bc_top_fragment_title);
        bc_top_fragment_title.setText("我的商圈");
        mPager = (ViewPager) getView().findViewById(R.id.my_business_viewpager);
        bc_unreadLabel = (TextView) getView().findViewById(R.id.bc_unreadLabel);
        // Must run before InitViewPager: MyOnPageChangeListener reads offset and bmpW once, when
        // it is constructed.
        InitImage();
        InitViewPager();

        bc_top_left.setOnClickListener(onClickListener);
        bc_top_fragment_right.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bc_top_fragment_right://点击消息
                    Intent intent = new Intent(getActivity(), MessageListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.bc_top_left://点击通讯录
                    Intent intent2 = new Intent(getActivity(), AddressListActivity.class);
                    startActivity(intent2);
                    break;
            }
        }
    };


    /**
     * 初始化动画
     */
    public void InitImage() {
        cursor = (ImageView) getView().findViewById(R.id.my_business_cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cursor is half the screen wide, one slot per tab; a 1080 px screen gives a 540 px by
        // 4 px cursor. imageW equals bmpW, so offset works out to 0.
        int imageW = bmpW = dm.widthPixels / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bmpW, 4);
        cursor.setLayoutParams(lp);
        offset = (imageW - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);//设置动画初始位置
    }

    /**
     * 初始化ViewPager
     */
    public void InitViewPager() {


        arrTextViews[0] = (TextView) getView().findViewById(R.id.paper_tv1);
        // The first tab starts disabled and highlighted to match setCurrentItem(0); a disabled
        // label fires no click.
        arrTextViews[0].setEnabled(false);
        arrTextViews[0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
        arrTextViews[0].setTag(0);
        arrTextViews[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mPager.setCurrentItem((Integer) arg0.getTag());
            }
        });
        arrTextViews[1] = (TextView) getView().findViewById(R.id.paper_tv2);
        arrTextViews[1].setEnabled(true);
        arrTextViews[1].setTextColor(getResources().getColor(R.color.viewpaper_text_color));
        arrTextViews[1].setTag(1);
        arrTextViews[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mPager.setCurrentItem((Integer) arg0.getTag());
            }
        });


        // List order is page order and must line up with the two labels above.
        fragmentList = new ArrayList<Fragment>();
        //展示的几个界面对应的fragment
        Fragment my_business_fragment = new MyBusinessDistrictFragment();
        fragmentList.add(my_business_fragment);
        Fragment my_message_fragment = new MyBusinessDistrictFragment();
        fragmentList.add(my_message_fragment);

        mPager.setAdapter(new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);//设置当前显示标签页为第一页
        // Constructed only after InitImage, so the listener's step uses the final bmpW and offset.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Returns the prebuilt instances from the list; getItem expects a position from 0 to size - 1.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment f = list.get(arg0);
            return f;
        }

    }




    /**
     * 设置动画
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between the two tab positions, fixed at construction; with offset 0 and bmpW
         * 540 it is 540 px.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            mPager.setCurrentItem(arg0);
            // Built before currIndex changes, so the start is the old tab's position; moving from
            // page 0 to 1 slides from 0 to 540 px. setFillAfter keeps the cursor at the end point.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(100);
            cursor.startAnimation(animation);


            // Every label is reset before the selected one is marked, so exactly one tab is
            // disabled and highlighted at a time.
            for (int i = 0; i < arrTextViews.length; i++) {
                arrTextViews[i].setEnabled(true);
                arrTextViews[i].setTextColor(getResources().getColor(R.color.viewpaper_text_color));
            }
            arrTextViews[arg0].setEnabled(false);
            arrTextViews[arg0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
        }

    }

    /**
     * Starts at 0 to match the first page being shown at startup.
     */
    private int currIndex;
    private int bmpW;

    //消息提示
    public void refresh(int unread) {
        // A positive count is shown; zero or below hides the label but keeps its space
        // (INVISIBLE). Calling this before onActivityCreated finds bc_unreadLabel still null.
        if (unread > 0) {
            bc_unreadLabel.setText(String.valueOf(unread));
            bc_unreadLabel.setVisibility(View.VISIBLE);
        } else {
            bc_unreadLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
