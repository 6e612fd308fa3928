/*
 * Backs an employee list whose rows show login name, user name and password, each with an edit
 * button and an authority button. Data arrives through the constructor, is replaced by refreshData
 * and grows through addItemLast. getView binds the text fields and routes both button taps to the
 * EditEmployee callback with the row's record.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspEmployeeResult;
import com.obdator.nz.boss.bossapp.employee.EmployeeListActivity;

import java.util.HashMap;
import java.util.List;

public class EmployeeAdapter extends BaseAdapter {
    /**
     * Kept by reference; addItemLast appends into whatever object was last passed in.
     */
    private List<RspEmployeeResult.EmoloyeeData> list;
    private Context mContext;
    private static HashMap<String, Boolean> isSelected;
    private int count = 1;
    HashMap<Integer, String> hashMap = new HashMap<>();
    private EmployeeListActivity.EditEmployee editEmployee;

    public EmployeeAdapter(Context mContext, List<RspEmployeeResult.EmoloyeeData> list, EmployeeListActivity.EditEmployee editEmployee) {
        this.mContext = mContext;
        this.list = list;
        this.editEmployee = editEmployee;
    }

    public void refreshData(List<RspEmployeeResult.EmoloyeeData> addList) {
        // Swaps the reference without copying, so later changes to the caller's list show up here.
        this.list = addList;
        notifyDataSetChanged();
    }


    //加载更多
    public void addItemLast(List<RspEmployeeResult.EmoloyeeData> list) {
        // Appends in place to the current list object, which the caller may also hold.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so it changes when rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_employee_list, null);
            holder.employee_name = (TextView) convertView.findViewById(R.id.employee_name);
            holder.employee_psd = (TextView) convertView.findViewById(R.id.employee_psd);
            holder.employee_edit_btn = (Button) convertView.findViewById(R.id.employee_edit_btn);
            holder.employee_user_name = (TextView) convertView.findViewById(R.id.employee_user_name);
            holder.employ_authority = (Button) convertView.findViewById(R.id.employ_authority);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.employee_user_name.setText(list.get(position).getLoginName());
        holder.employee_name.setText(list.get(position).getUserName());
        // Shows the value from getPassword exactly as the record holds it.
        holder.employee_psd.setText(list.get(position).getPassword());
        // Listeners are re-attached on every bind so a recycled row reports the record now at its
        // position; the null check means taps do nothing when no callback was supplied.
        holder.employee_edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editEmployee != null) {
                    editEmployee.edit(list.get(position));
                }
            }
        });
        holder.employ_authority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editEmployee != null) {
                    // The authority button passes the same row record to the callback's
                    // setAuthority.
                    editEmployee.setAuthority(list.get(position));
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView employee_name;
        TextView employee_psd;
        Button employee_edit_btn;
        TextView employee_user_name;
        Button employ_authority;
    }
}
