/*
 * Presents the query form inside a fragment and starts the pesticide, seed or fertilizer result
 * screen for the chosen type. onCreateView inflates the layout and onActivityCreated looks up the
 * views, so the listeners exist only after the host activity is created. Changing the radio
 * selection updates type and rewrites the two field labels and hints. A click on the search button
 * reads both text fields and passes them as the "registration_number" and "manufacturer" extras,
 * the keys FertilizeInfoActivity reads back.
 */
package com.obdator.nz.boss.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.veldedor.request.utils.BreezeLog;

public class InfoSelectFragment extends BaseFragment {

	private RadioGroup info_group;
	private RadioButton radio_pesticide;
	private RadioButton radio_seed;
	private RadioButton radio_fertilize;
	private Button info_select_btn;
	private EditText registration_number;
	private EditText manufacturer;
	private TextView select_tv1;
	private TextView select_tv2;
	// 0:农药 1:种子 2:化肥
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_select, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) getView().findViewById(R.id.top_fragment_title)).setText("信息查询");
		info_group = (RadioGroup) getView().findViewById(R.id.info_group);
		radio_pesticide = (RadioButton) getView().findViewById(R.id.radio_pesticide);
		radio_seed = (RadioButton) getView().findViewById(R.id.radio_seed);
		radio_fertilize = (RadioButton) getView().findViewById(R.id.radio_fertilize);
		info_select_btn = (Button) getView().findViewById(R.id.info_select_btn);
		registration_number = (EditText) getView().findViewById(R.id.registration_number);
		manufacturer = (EditText) getView().findViewById(R.id.manufacturer);
		select_tv1 = (TextView) getView().findViewById(R.id.select_tv1);
		select_tv2 = (TextView) getView().findViewById(R.id.select_tv2);
		info_select_btn.setOnClickListener(onClick);
		// Only changes in checked state reach this listener, so a button the layout checks at
		// start does not set type.
		info_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_pesticide:
					type = 0;
					select_tv1.setText("产品登记证号：");
					select_tv2.setText("生产企业：");
					registration_number.setHint("登记证号");
					manufacturer.setHint("生产企业");
					break;
				// Seed and fertilizer share the same licence-number labels and hints; only type
				// differs between them.
				case R.id.radio_seed:
					type = 1;
					select_tv1.setText("许可证号：");
					select_tv2.setText("生产企业：");
					registration_number.setHint("许可证号");
					manufacturer.setHint("生产企业");
					break;
				case R.id.radio_fertilize:
					type = 2;
					select_tv1.setText("许可证号：");
					select_tv2.setText("生产企业：");
					registration_number.setHint("许可证号");
					manufacturer.setHint("生产企业");
					break;
				default:
					break;
				}

			}
		});
	}

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.info_select_btn) {
				BreezeLog.i("type", type + "");
				// Type stays 0 until the selection changes, so a click with no change opens the
				// pesticide screen; a value outside 0 to 2 starts nothing.
				switch (type) {
				case 0:// 农药
					Intent intent = new Intent(getActivity(), PesticideInfoActivity.class);
					// Empty fields are sent as empty strings rather than left out.
					intent.putExtra("registration_number", registration_number.getText().toString());
					intent.putExtra("manufacturer", manufacturer.getText().toString());
					getActivity().startActivity(intent);
					break;
				case 1:// 种子
					Intent intent2 = new Intent(getActivity(), SeedInfoActivtiy.class);
					intent2.putExtra("registration_number", registration_number.getText().toString());
					intent2.putExtra("manufacturer", manufacturer.getText().toString());
					getActivity().startActivity(intent2);
					break;
				case 2:// 化肥查询
					Intent intent3 = new Intent(getActivity(), FertilizeInfoActivity.class);
					intent3.putExtra("registration_number", registration_number.getText().toString());
					intent3.putExtra("manufacturer", manufacturer.getText().toString());
					getActivity().startActivity(intent3);
					break;
				}
			}
		}
	};

}
