/*
 * Builds a two-tab message screen inside a fragment. The layout is inflated in onCreateView, and
 * onActivityCreated then binds the header views, sizes the tab cursor and wires a ViewPager to two
 * MessageFragment pages. Tapping a tab strip and swiping both end in mPager, whose
 * MyOnPageChangeListener slides the cursor and recolours the tab labels; currIndex is the state
 * they share. The header's left view opens AddressListActivity and clears the contact badge, while
 * the right view shows a drop-down PopWinTop. InitImage must run before InitViewPager, because the
 * page listener captures offset and bmpW when it is constructed.
 */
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
import android.widget.FrameLayout;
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
import com.obdator.nz.boss.bossapp.fragment.MessageFragment;
import com.obdator.nz.boss.bossapp.activity.AddressListActivity;
import com.obdator.nz.boss.bossapp.myview.PopWinTop;

import java.util.ArrayList;

public class MessageListFragment extends BaseFragment {

    private TextView group_msg_unreadLabel;
    private TextView personal_msg_unreadLabel;
    private TextView contact_msg_unreadLabel;
    private FrameLayout bc_top_left;
    private RelativeLayout bc_top_fragment_right;
    private TextView bc_top_fragment_title;
    /**个人展示，商会展示切换*/
    private LinearLayout message_paper1, message_paper2;
    /**存放Fragment*/
    private ArrayList<Fragment> fragmentList;
    private ViewPager mPager;//页卡内容
    private ImageView cursor;// 动画图片
    /**
     * The index of each label equals its page index, because onPageSelected indexes this array by
     * page number. The adapter must therefore never offer more pages than this array has entries.
     */
    private TextView arrTextViews[] = new TextView[2];
    private LinearLayout mpaper_layout;
    /**
     * With bmpW set to half the screen width, this works out to 0. For example, (540 - 540) / 2 =
     * 0.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * This holds the page the cursor currently sits under, which onPageSelected uses as the
     * animation's start before overwriting it.
     */
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    private PopWinTop popWinTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bc_top_left = (FrameLayout) getView().findViewById(R.id.bc_top_left);
        bc_top_fragment_right = (RelativeLayout) getView().findViewById(R.id.bc_top_fragment_right);
        bc_top_fragment_title = (TextView) getView().findViewById(R.id.bc_top_fragment_title);
        bc_top_fragment_title.setText("我的商圈");

        mPager = (ViewPager) getView().findViewById(R.id.message_viewpager);

        group_msg_unreadLabel = (TextView) getView().findViewById(R.id.group_msg_unreadLabel);
        personal_msg_unreadLabel = (TextView) getView().findViewById(R.id.personal_msg_unreadLabel);
        contact_msg_unreadLabel = (TextView) getView().findViewById(R.id.contact_msg_unreadLabel);

        // InitImage comes first so that the listener created inside InitViewPager reads the final
        // offset and bmpW.
        InitImage();
        InitViewPager();

        bc_top_left.setOnClickListener(onClick);
        bc_top_fragment_right.setOnClickListener(onClick);
    }

    /**
     * This one listener serves both header views and branches on the id of the clicked view.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.bc_top_left:
                    Intent intent = new Intent(getActivity(), AddressListActivity.class);
                    startActivity(intent);
                    // Opening the contact list resets the contact unread badge to "0" and hides
                    // it.
                    contact_msg_unreadLabel.setText("0");
                    contact_msg_unreadLabel.setVisibility(View.GONE);
                    break;
                case R.id.bc_top_fragment_right:{
                    // The popup is built on the first click only and is reused on later clicks.
                    if (popWinTop == null) {
                        OnClickLintener lintener = new OnClickLintener();
                        popWinTop = new PopWinTop(getActivity(), lintener, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Losing focus on the popup's content view dismisses the popup.
                        popWinTop.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    popWinTop.dismiss();
                                }
                            }
                        });
                    }
                    // The popup is made focusable before each show so its content can take focus,
                    // which lets the focus listener above close it.
                    popWinTop.setFocusable(true);
                    // The popup is anchored directly below the clicked header view, with no x or y
                    // shift.
                    popWinTop.showAsDropDown(v, 0, 0);
                    popWinTop.update();
                }
                break;
            }
        }
    };

    /**
     * Sizes the tab cursor to half the screen width and 4 px high, then places its image at
     * offset. On a 1080 px wide screen, bmpW is 540 and offset is 0.
     */
    public void InitImage() {
        cursor = (ImageView) getView().findViewById(R.id.message_cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        bmpW = dm.widthPixels / 2;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(bmpW, 4);
        cursor.setLayoutParams(linearParams);
        offset = (dm.widthPixels / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The image matrix sets where the cursor image starts, before any page animation moves it.
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Tab 0 starts disabled and in the highlight colour, while tab 1 starts enabled and in the
     * normal colour. This is the same styling onPageSelected gives page 0, so the first screen
     * matches a selected first page.
     */
    public void InitViewPager() {
        arrTextViews[0] = (TextView) getView().findViewById(R.id.message_paper_tv1);
        arrTextViews[0].setEnabled(false);
        arrTextViews[0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
        arrTextViews[0].setTag(0);
        message_paper1 = (LinearLayout) getView().findViewById(R.id.message_paper1);
        message_paper1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The containers use fixed page indices rather than the labels' tags.
                mPager.setCurrentItem(0);
            }
        });
        arrTextViews[1] = (TextView) getView().findViewById(R.id.message_paper_tv2);
        arrTextViews[1].setEnabled(true);
        arrTextViews[1].setTextColor(getResources().getColor(R.color.viewpaper_text_color));
        arrTextViews[1].setTag(1);
        message_paper2 = (LinearLayout) getView().findViewById(R.id.message_paper2);
        message_paper2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(1);
            }
        });
        // Two separate MessageFragment instances are used, one per page. The adapter hands back
        // these exact objects.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new MessageFragment());// 个人消息
        fragmentList.add(new MessageFragment());// 商会消息
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        // The listener is created here, after InitImage, so its field one is computed from real
        // sizes.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
    }

    /**
     * Serves pages from the fixed list it is given. Its count is the list size, and getItem
     * returns the stored instance at that position.
     */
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
         * This is the distance the cursor travels per page. On a 1080 px screen it is 0 * 2 + 540
         * = 540, so page 1 sits at x = 540.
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
            // The animation runs from the old page's x to the new one. For example, going from
            // page 0 to page 1 moves it from 0 to 540. currIndex must be read before it is updated
            // on the next line, or the start would equal the end.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            // The animation does not move the view's layout, so fill-after keeps the cursor drawn
            // at the end point. The next animation then starts from one * currIndex.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(100);
            cursor.startAnimation(animation);

            // Every label is reset to the enabled, normal state first, so that only the selected
            // page's label ends up disabled and highlighted.
            for (int i = 0; i < arrTextViews.length; i++) {
                arrTextViews[i].setEnabled(true);
                arrTextViews[i].setTextColor(getResources().getColor(R.color.viewpaper_text_color));
            }
            arrTextViews[arg0].setEnabled(false);
            arrTextViews[arg0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
        }
    }

    /**
     * Click listener handed to PopWinTop when the popup is first built.
     */
    class OnClickLintener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    }
}
