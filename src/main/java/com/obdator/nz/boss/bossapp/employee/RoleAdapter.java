/*
 * Shows the roles as a list of checkboxes and keeps each role's checked state in a map keyed by
 * role id, apart from the reused row views. initMap builds the map from the current list and from
 * the ids given to setChooseList. convert draws each row from the map and writes the user's
 * changes back into it. All and neverall change every entry at once and redraw the list, and
 * callers read the result through getMap.
 */
package com.obdator.nz.boss.bossapp.employee;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspRoleResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色adapter
 */

public class RoleAdapter extends BaseQuickAdapter<RspRoleResult.RoleData,BaseViewHolder>{

	private List<RspRoleResult.RoleData> list;

	/**
	 * Maps role id to checked state; it decides what each row shows, because row views are reused
	 * for other roles.
	 */
	private  HashMap<Integer, Boolean> maps = new HashMap<Integer, Boolean>();

	private List<String> chooseList;

	public RoleAdapter( int layoutResId, List<RspRoleResult.RoleData> data ) {
		super( layoutResId, data );
		this.list = data;
		if( list != null ) {
			initMap();
		}
	}

    /**
     * Adds the new rows to the adapter, then points list at only the new rows, so initMap adds or
     * overwrites entries for those roles and keeps the entries of earlier ones.
     */
    public void refreshData(List<RspRoleResult.RoleData> datam){
        this.addData(datam);
        this.list = datam;
        initMap();
    }

	private void initMap() {
		if(list != null){
			for (int i = 0; i < list.size(); i++) {
				boolean status = false;//设置权限时选中已有的权限
				if(chooseList != null){
					for(String onlyId:chooseList){
						// Chosen ids arrive as strings, so the role id is compared in text form: a
						// chooseList of ["3"] marks the role with id 3 as checked.
						if(onlyId.equals(list.get(i).getId().toString())){
							status = true;
						}
					}
				}
				// put overwrites, so calling initMap again (from setChooseList) resets any change
				// the user made to roles in the current list.
				maps.put(list.get(i).getId(),status);
			}
		}
	}

	@Override
	protected void convert( BaseViewHolder baseViewHolder, final RspRoleResult.RoleData roleData ) {
		CheckBox roleNameTV = baseViewHolder.getView( R.id.cbox );
		roleNameTV.setText( roleData.getRoleName() );
        // The listener is replaced before setChecked, so on a reused view the check change is
        // stored under this role's id and not under the role the view showed before.
        roleNameTV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				maps.put(roleData.getId(),b);
			}
		});

        // Guards roles added to the adapter without initMap having seen them, since unboxing a
        // null entry in setChecked would fail.
        if(maps.get(roleData.getId()) == null){
            maps.put(roleData.getId(),false);
        }
        roleNameTV.setChecked(maps.get(roleData.getId()));
	}


    public void All(){
        //有未选中的则全部选中，否则全部取消选中
        boolean hasFalse = false;
        // For example {1:true, 2:false} becomes all true, {1:true, 2:true} becomes all false, and
        // an empty map stays empty.
        for (Map.Entry<Integer,Boolean>entry:maps.entrySet()){
            if(!entry.getValue()){
                hasFalse = true;
                break;
            }
        }
        for (Map.Entry<Integer,Boolean> entry:maps.entrySet()) {
            entry.setValue(hasFalse);
        }
        notifyDataSetChanged();
    }

    public void neverall(){
        for(Map.Entry<Integer,Boolean>entry : maps.entrySet()){
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }

	/**
	 * Returns the adapter's own map, so later toggles show up in what the caller holds.
	 */
	public Map<Integer,Boolean> getMap(){
		return maps;
	}


	/**
	 * Must run after the data is set to preselect roles, since initMap only marks roles already in
	 * list.
	 */
	public  void setChooseList(List<String> list){
		chooseList = list;
		initMap();
		notifyDataSetChanged();
	}
}
