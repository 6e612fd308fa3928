/*
 * Shows the query form with a type selector and a search button. The chosen type is kept in a
 * field that the button handler only writes to the log. The radio group listener maps the
 * pesticide, seed and fertilizer buttons to 0, 1 and 2.
 */
package com.obdator.nz.boss.select;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.veldedor.request.utils.BreezeLog;

public class InfoSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 标题栏
		setContentView(R.layout.info_select);
		initHead(null);
		tv_head.setText("信息查询");
		info_group = (RadioGroup) findViewById(R.id.info_group);
		radio_pesticide = (RadioButton) findViewById(R.id.radio_pesticide);
		radio_seed = (RadioButton) findViewById(R.id.radio_seed);
		radio_fertilize = (RadioButton) findViewById(R.id.radio_fertilize);
		info_select_btn = (Button) findViewById(R.id.info_select_btn);
		registration_number = (EditText) findViewById(R.id.registration_number);
		manufacturer = (EditText) findViewById(R.id.manufacturer);
		info_select_btn.setOnClickListener(onClick);
		info_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_pesticide:
					type = 0;
					break;
				case R.id.radio_seed:
					type = 1;
					break;
				case R.id.radio_fertilize:
					type = 2;
					break;
				default:
					break;
				}

			}
		});
	}

	private RadioGroup info_group;
	private RadioButton radio_pesticide;
	private RadioButton radio_seed;
	private RadioButton radio_fertilize;
	private Button info_select_btn;
	private EditText registration_number;
	private EditText manufacturer;
	/**
	 * The field default 0 holds until the radio listener fires, so a click before any change logs
	 * 0.
	 */
	private int type;

	/**
	 * Only the search button's id is handled; a click from any other view does nothing.
	 */
	OnSingleClickListener onClick = new OnSingleClickListener() {

		@Override
		protected void onSingleClick(View v) {
			if (v.getId() == R.id.info_select_btn) {
				BreezeLog.i("type", type+"");
			}
		}
	};
}
