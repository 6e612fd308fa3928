/*
 * Shows "我的商圈" as a two-tab activity. Each tab is a MyBusinessDistrictFragment held by a ViewPager
 * that uses the activity's support fragment manager. Tapping a tab label reads its tag as the page
 * index. MyOnPageChangeListener then slides the cursor, tracks currIndex and recolours the labels,
 * in the same way as the fragment version of this screen. The header's right view opens
 * MessageListActivity. InitImage has to run before InitViewPager so that the listener's per-page
 * distance is computed from real sizes.
 */
package com.obdator.nz.boss.bossapp.district;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.MessageListActivity;

import java.util.ArrayList;

public class MyBusinessDistrictActivity extends BaseActivity {
    /**存放Fragment*/
    private ArrayList<Fragment> fragmentList;
    private ViewPager mPager;//页卡内容
    private ImageView cursor;// 动画图片
    /**
     * Each label's tag is set to its own index and is read back as the page to show, so tag and
     * position must stay equal.
     */
    private TextView arrTextViews[] = new TextView[2];
    private LinearLayout mpaper_layout;
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_district);
        initHead(onClickListener);
        tv_head.setText("我的商圈");
        mPager = (ViewPager)findViewById(R.id.my_business_viewpager);
        InitImage();
        // This order matters: InitViewPager constructs the page listener, which captures offset
        // and bmpW set by InitImage.
        InitViewPager();
    }

    /**
     * Only the top_right id is handled here; clicks from any other view passed to initHead do
     * nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_right:
                    Intent intent = new Intent(MyBusinessDistrictActivity.this, MessageListActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Gives the cursor half the screen width and a height of 4 px. On a 720 px screen, bmpW is 360
     * and offset is (360 - 360) / 2 = 0.
     */
    public void InitImage() {
        cursor = (ImageView) findViewById(R.id.my_business_cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        bmpW = dm.widthPixels / 2;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(bmpW, 4);
        cursor.setLayoutParams(linearParams);
        offset = (dm.widthPixels / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    public void InitViewPager() {
        arrTextViews[0] = (TextView) findViewById(R.id.paper_tv1);
        arrTextViews[0].setEnabled(false);
        arrTextViews[0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
        arrTextViews[0].setTag(0);
        arrTextViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is unboxed from Integer, so a tag of any other type would throw a
                // ClassCastException here.
                mPager.setCurrentItem((Integer) v.getTag());
            }
        });
        arrTextViews[1] = (TextView) findViewById(R.id.paper_tv2);
        arrTextViews[1].setEnabled(true);
        arrTextViews[1].setTextColor(getResources().getColor(R.color.viewpaper_text_color));
        arrTextViews[1].setTag(1);
        arrTextViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem((Integer) v.getTag());
            }
        });
        fragmentList = new ArrayList<>();
        MyBusinessDistrictFragment fragment1 = new MyBusinessDistrictFragment();
        fragmentList.add(fragment1);
        MyBusinessDistrictFragment fragment2 = new MyBusinessDistrictFragment();
        fragmentList.add(fragment2);
        // The pages are attached to the activity's support fragment manager, since this pager sits
        // directly in the activity.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;
        /**
         * 构造
         */
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();// 返回页面数
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * This is computed once, at construction, from offset and bmpW. With width 720, it is 360
         * per page.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            mPager.setCurrentItem(arg0);
            // The animation starts from the previous page's x before currIndex is overwritten.
            // Going from page 1 to page 0, it moves from 360 to 0.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(100);
            cursor.startAnimation(animation);

            // All labels are reset first, so only the newly selected one stays disabled and
            // highlighted.
            for (int i = 0; i < arrTextViews.length; i++) {
                arrTextViews[i].setEnabled(true);
                arrTextViews[i].setTextColor(getResources().getColor(R.color.viewpaper_text_color));
            }
            arrTextViews[arg0].setEnabled(false);
            arrTextViews[arg0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
        }
    }

}
