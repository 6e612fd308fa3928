/*
 * Shows a two-tab message screen: a ViewPager holds two MessageFragment pages, two header tabs
 * switch between them, and a thin cursor image slides under the selected tab. onCreate sets up the
 * header, then InitImage sizes the cursor before InitViewPager builds the tabs, the adapter and
 * the page listener, which reads its step width from the cursor fields when it is constructed.
 * currIndex is state shared between the page listener's calls and records which page the cursor
 * currently sits under. The header's right button opens a drop-down popup.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.fragment.MessageFragment;
import com.obdator.nz.boss.bossapp.myview.PopWinTop;

import java.util.ArrayList;

public class MessageListActivity extends BaseActivity {
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentList;
     private LinearLayout message_paper1, message_paper2,mpaper_layout;
	/**
	 * Index matches the page number; the selected page's tab is disabled and highlighted, the
	 * other is enabled in the normal colour.
	 */
	private TextView[] arrTextViews = new TextView[2];
	private ImageView cursor;
	private TextView  group_msg_unreadLabel,personal_msg_unreadLabel;
	private int offset = 0;// 动画图片偏移量
	/**
	 * Must start at 0 to match the first tab being marked selected in InitViewPager and the
	 * cursor's starting position.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private PopWinTop popWinTop;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		initHead(onClick);
		top_right_img.setImageResource(R.drawable.em_add);
		tv_head.setText("消息列表");
		mPager = (ViewPager) findViewById(R.id.message_viewpager);
		group_msg_unreadLabel= (TextView) findViewById(R.id.group_msg_unreadLabel);
		personal_msg_unreadLabel= (TextView) findViewById(R.id.personal_msg_unreadLabel);
		// InitImage must run before InitViewPager, because MyOnPageChangeListener reads bmpW and
		// offset into its step width when it is created there.
		InitImage();
		InitViewPager();

	}


	OnSingleClickListener onClick= new OnSingleClickListener(){
		@Override
		protected void onSingleClick(View v) {
			if (v.getId() == R.id.top_right) {
				// The popup is built on the first tap only and reused afterwards; losing focus
				// dismisses it.
				if (popWinTop == null) {
					OnClickLintener listener = new OnClickLintener();
					popWinTop = new PopWinTop(MessageListActivity.this,
							listener, FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					popWinTop.getContentView().setOnFocusChangeListener(
							new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									if (hasFocus) {
									} else {
										popWinTop.dismiss(); // 失去焦点时关闭弹窗
									}
								}
							});
				}
				// Made focusable before showing so its content view can take focus, which the
				// focus listener depends on to close it.
				popWinTop.setFocusable(true);
				popWinTop.showAsDropDown(v, 0, 0);
				popWinTop.update();
			}

		}
	};
	public void InitImage() {

		cursor = (ImageView) findViewById(R.id.message_cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The cursor spans half the screen, the width of one tab; a 1080 px wide display gives
		// bmpW 540 and a 540 by 4 px cursor.
		bmpW = dm.widthPixels / 2; // 获取图片宽度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bmpW, 4);
		cursor.setLayoutParams(lp);

		// Because bmpW is exactly half the width, this is always (540 - 540) / 2 = 0, so the
		// cursor starts at the left edge.
		offset = (dm.widthPixels / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	public void InitViewPager() {
		arrTextViews[0] = (TextView) findViewById(R.id.message_paper_tv1);
		// Page 0 starts selected, so its tab is disabled and highlighted to match currIndex 0.
		arrTextViews[0].setEnabled(false);
		arrTextViews[0].setTextColor(getResources().getColor(
				R.color.viewpaper_click_bg));
		arrTextViews[0].setTag(0);
		message_paper1 = (LinearLayout) findViewById(R.id.message_paper1);
		message_paper1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mPager.setCurrentItem(0);
			}

		});

		arrTextViews[1] = (TextView) findViewById(R.id.message_paper_tv2);
		arrTextViews[1].setEnabled(true);
		arrTextViews[1].setTextColor(getResources().getColor(
				R.color.viewpaper_text_color));
		arrTextViews[1].setTag(1);
		message_paper2 = (LinearLayout) findViewById(R.id.message_paper2);
		message_paper2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mPager.setCurrentItem(1);
			}

		});

		// Both pages are separate MessageFragment instances; list order decides which tab opens
		// which page.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new MessageFragment());// 个人消息
		fragmentList.add(new MessageFragment());// 商会消息
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	protected void onStop() {
		super.onStop();

	}
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * One step of cursor travel, offset * 2 + bmpW, which is half the screen width: 0 * 2 +
		 * 540 = 540 on a 1080 px display.
		 */
		private int one = offset * 2+ bmpW;

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {

		}
		@Override
		public void onPageSelected(int arg0) {
			mPager.setCurrentItem(arg0);
			// Slides from the old tab's position to the new one; going from page 0 to page 1
			// animates x from 0 to 540.
			Animation animation = new TranslateAnimation(one * currIndex, one* arg0, 0, 0);
			currIndex = arg0;
			// Keeps the cursor drawn at the end position after the animation, since only the
			// animation moves it, not the image matrix.
			animation.setFillAfter(true);
			animation.setDuration(100);
			cursor.startAnimation(animation);
			// Reset every tab to enabled and the normal colour, then mark only the selected one,
			// so exactly one tab is highlighted.
			for (int i = 0; i < arrTextViews.length; i++) {
				arrTextViews[i].setEnabled(true);
				arrTextViews[i].setTextColor(getResources().getColor(
						R.color.viewpaper_text_color));
			}
			arrTextViews[arg0].setEnabled(false);
			arrTextViews[arg0].setTextColor(getResources().getColor(R.color.viewpaper_click_bg));
		}
	}
	class OnClickLintener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			v.getId();

		}
	}
}
