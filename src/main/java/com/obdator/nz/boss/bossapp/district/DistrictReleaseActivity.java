/*
 * Shows two release pages, purchasing and supply, in a ViewPager with one tab text per page and a
 * thin cursor bar that slides under the selected tab. InitImage sizes the cursor from the screen
 * width and sets bmpW and offset. MyOnPageChangeListener reads those values when it is
 * constructed, so onCreate must run InitImage before InitViewPager. Tab taps move the pager, and
 * every page change, from a tap or a swipe, animates the cursor and recolours the tabs.
 */
package com.obdator.nz.boss.bossapp.district;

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

import java.util.ArrayList;

public class DistrictReleaseActivity extends BaseActivity {

    private TextView[] arrTextViews = new TextView[2];
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;
    private ImageView cursor;//动画图片
    private int offset;//动画图片偏移量
    private LinearLayout mpaper_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_release);
        initHead(null);
        tv_head.setText("发布详情");
        mPager = (ViewPager) findViewById(R.id.district_release_viewpager);
        InitImage();
        InitViewPager();
    }

    /**
     * 初始化动画
     */
    public void InitImage() {
        cursor = (ImageView) findViewById(R.id.district_release_cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both widths are half the screen, so offset always comes out 0; on a 1080-pixel screen
        // the cursor is 540 by 4 pixels and starts at x 0.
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
        // Each tab's tag is its page index, which the click listener passes to setCurrentItem; the
        // first tab starts disabled and highlighted to match page 0.
        arrTextViews[0] = (TextView) findViewById(R.id.district_release_paper_tv1);
        arrTextViews[0].setEnabled(false);
        arrTextViews[0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
        arrTextViews[0].setTag(0);
        arrTextViews[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mPager.setCurrentItem((Integer) arg0.getTag());
            }
        });
        arrTextViews[1] = (TextView) findViewById(R.id.district_release_paper_tv2);
        arrTextViews[1].setEnabled(true);
        arrTextViews[1].setTextColor(getResources().getColor(R.color.viewpaper_text_color));
        arrTextViews[1].setTag(1);
        arrTextViews[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mPager.setCurrentItem((Integer) arg0.getTag());
            }
        });


        fragmentList = new ArrayList<Fragment>();
        //展示的几个界面对应的fragment
        Fragment my_business_fragment = new ReleasePurchasingFragment();
        fragmentList.add(my_business_fragment);
        Fragment my_message_fragment = new ReleaseSupplyFragment();
        fragmentList.add(my_message_fragment);

        mPager.setAdapter(new DistrictReleaseActivity.MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);//设置当前显示标签页为第一页
        mPager.setOnPageChangeListener(new DistrictReleaseActivity.MyOnPageChangeListener());

    }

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
         * Distance from one tab to the next, fixed when the listener is built; with bmpW 540 and
         * offset 0 it is 540, so going from page 0 to page 1 slides the cursor from 0 to 540.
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
            // currIndex is read before it is updated, so the animation starts from the previous
            // page's position.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            // Keeps the cursor at its end position after the animation; without this it would jump
            // back to its start.
            animation.setFillAfter(true);
            animation.setDuration(100);
            cursor.startAnimation(animation);


            // All tabs are reset first, then the selected one is disabled and highlighted, so a
            // tap on the current tab does nothing; arrTextViews has two slots, so the pager must
            // not have more pages than that.
            for (int i = 0; i < arrTextViews.length; i++) {
                arrTextViews[i].setEnabled(true);
                arrTextViews[i].setTextColor(getResources().getColor(R.color.viewpaper_text_color));
            }
            arrTextViews[arg0].setEnabled(false);
            arrTextViews[arg0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
        }

    }

    /**
     * Page the cursor currently sits under; the default 0 matches the first page shown.
     */
    private int currIndex;
    private int bmpW;
}
