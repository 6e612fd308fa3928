/*
 * Binds fertilizer records to list rows that show goods name, company name and licence number.
 * Each row's tag holds a view holder, so recycled rows skip the view lookups. The activity fills
 * the adapter through updateListView for a first page and through addItemLast for further pages.
 * Alongside the rows it keeps a static map from licence number to a false flag, with an entry
 * added for every record it receives.
 */
package com.obdator.nz.boss.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspFertilizeInfo.FertilizeInfoData;

import java.util.HashMap;
import java.util.List;

public class FertilizeInfoAdapter extends BaseAdapter {

	private Context mContext;
	private List<FertilizeInfoData> list;
	/**
	 * Static, so every adapter instance shares one map, and each constructor replaces it with an
	 * empty one; records with the same licence number share one entry.
	 */
	private static HashMap<String, Boolean> isSelected;

	public FertilizeInfoAdapter(Context mContext,
			List<FertilizeInfoData> list) {
		super();
		this.mContext = mContext;
		this.list = list;
		isSelected = new HashMap<String, Boolean>();
		if(list!=null){
			initDate(list);
		}
	}

	// 初始化isSelected的数据
	private void initDate(List<FertilizeInfoData> list2) {
		for (int i = 0; i < list2.size(); i++) {
			getIsSelected().put(list2.get(i).getLicenseNo(), false);
		}
	}

	public void updateListView(List<FertilizeInfoData> list2) {
		this.list = list2;
		notifyDataSetChanged();
		if(list2!=null){
			initDate(list2);
		}
	}

	public void addItemLast(List<FertilizeInfoData> datas) {

		if(datas!=null){
			// Adds to the current list object in place, so the list passed in earlier grows with
			// it.
			this.list.addAll(datas);
		}
		notifyDataSetChanged();
		if(datas!=null){
			initDate(datas);
		}
	}

	@Override
	public int getCount() {
		// A null list, as the activity passes at start, reports zero rows.
		if(list!=null){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fertilize_info_item, null);
			holder.goods_name = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.company_name = (TextView) convertView
					.findViewById(R.id.company_name);
			holder.license_no = (TextView) convertView
					.findViewById(R.id.license_no);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set in the branch above.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.goods_name.setText(list.get(position).getGoodsName());
		holder.company_name.setText(list.get(position).getCompanyName());
		holder.license_no.setText(list.get(position).getLicenseNo());
		return convertView;
	}
	
	public static class ViewHolder {
		TextView goods_name;
		TextView company_name;
		TextView license_no;
	}
	
	private int positions;

	public int getPositions() {
		return positions;
	}

	public void setPositions(int positions) {
		// Only triggers a redraw; getView does not read positions.
		this.positions = positions;
		notifyDataSetChanged();
	}

	public static HashMap<String, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<String, Boolean> isSelected) {
		FertilizeInfoAdapter.isSelected = isSelected;
	}

}
