/*
 * Shows a product management screen with a three-button tab strip, where one button is selected at
 * a time, and a top-right area that opens the message list. onCreateView only inflates the layout.
 * Views are looked up and listeners attached in onActivityCreated, once getView() is available.
 * The tabs and both top areas share the single onClick listener.
 */
package com.obdator.nz.boss.bossapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.MessageListActivity;

/**
 * 产品管理
 */
public class ProductManagementFragment extends Fragment {
	private LinearLayout top_left;
	private LinearLayout top_right;
	private int index;
	/**
	 * Index into mTabs of the selected tab. It starts at 0 to match the button that initView
	 * selects, so the first click clears the right button.
	 */
	private int currentTabIndex = 0;
	private Button[]    mTabs;
	private ListView product_management_listview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_product_management, container,false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		top_left=(LinearLayout) getView().findViewById(R.id.top_product_upload);
		top_right=(LinearLayout) getView().findViewById(R.id.top_product_right);
		top_left.setOnClickListener(onClick);
		top_right.setOnClickListener(onClick);
		initView();
	}
	/**
	 * Must run after the view exists because it uses getView(). It fills mTabs in the order all,
	 * audit, drafts, which is the order the indices in the click cases rely on.
	 */
	private void initView(){
		mTabs = new Button[3];
		mTabs[0] = (Button) getView().findViewById(R.id.product_all_button);
		mTabs[0].setOnClickListener(onClick);
		mTabs[1] = (Button) getView().findViewById(R.id.product_audit_button);
		mTabs[1].setOnClickListener(onClick);
		mTabs[2] = (Button) getView().findViewById(R.id.product_drafts_button);
		mTabs[2].setOnClickListener(onClick);
		mTabs[0].setSelected(true);
		this.registerForContextMenu(mTabs[0]);

	}
	View.OnClickListener onClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.product_all_button:
				index=0;
				// Clears the old tab before marking the new one. Going from 2 to 0 unselects
				// drafts, then selects all. Clicking the current tab unselects it and reselects it
				// at once, so it stays selected.
				mTabs[currentTabIndex].setSelected(false);
			    mTabs[index].setSelected(true);
				currentTabIndex=index;
				break;
			case R.id.product_audit_button:
				index=1;
				mTabs[currentTabIndex].setSelected(false);
			    mTabs[index].setSelected(true);
				currentTabIndex=index;
				break;
			case R.id.product_drafts_button:
				index=2;
				mTabs[currentTabIndex].setSelected(false);
			    mTabs[index].setSelected(true);
				currentTabIndex=index;
				break;
			case R.id.top_product_right:
				Intent intent = new Intent(getActivity(), MessageListActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
