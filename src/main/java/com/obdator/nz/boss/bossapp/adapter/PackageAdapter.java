/*
 * Lists the goods inside a combo, one row per ComboGoodItem, showing the goods name, code, spec,
 * maker, and quantity with its sale unit. It only reads the list the constructor stores and has no
 * methods to change it. The constructor has package access, so only code in this package can
 * create it.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.ComboGoodItem;

import java.util.List;

public class PackageAdapter extends BaseAdapter {
    Context context;
    List<ComboGoodItem> list;

    PackageAdapter(Context context, List<ComboGoodItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, while getItem and getView assume the list is non-null.
        if (list != null) {
            return list.size();
        } else {

            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise its ViewHolder comes
        // back through the tag, and every field is set again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.package_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.package_list_item_packspec.setText(list.get(i).getGoodsName());
        holder.package_list_item_code.setText(list.get(i).getCode());
        // A null spec, maker or unit shows 未知 (unknown) after its label, instead of the text null
        // that string concatenation would produce.
        if (list.get(i).getPackSpec() == null) {
            holder.package_list_item_guige.setText("规格：" + "未知");
        } else {
            holder.package_list_item_guige.setText("规格：" + list.get(i).getPackSpec());
        }

        if (list.get(i).getProEntName() == null) {
            holder.package_list_item_proentname.setText("生产厂商：" + "未知");
        } else {
            holder.package_list_item_proentname.setText("生产厂商：" + list.get(i).getProEntName());
        }
        // The cast to int truncates toward zero, so a count of 2.7 would show as x2, followed by
        // four spaces and the sale unit.
        int num = (int) list.get(i).getComboGoodNum();
        if (list.get(i).getSaleUnit() == null) {
            holder.package_list_item_numandunit.setText("x" + num + "    " + "未知");
        } else {
            holder.package_list_item_numandunit.setText("x" + num + "    " + list.get(i).getSaleUnit());
        }


        return view;
    }

    /**
     * Keeps the row's views, looked up once at inflation. In getView, package_list_item_packspec
     * receives the goods name, while the spec goes to package_list_item_guige.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView package_list_item_packspec;
        public TextView package_list_item_code;
        public TextView package_list_item_guige;
        public TextView package_list_item_proentname;
        public TextView package_list_item_numandunit;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.package_list_item_packspec = (TextView) rootView.findViewById(R.id.package_list_item_packspec);
            this.package_list_item_proentname = (TextView) rootView.findViewById(R.id.package_list_item_proentname);
            this.package_list_item_numandunit = (TextView) rootView.findViewById(R.id.package_list_item_numandunit);
            this.package_list_item_code = (TextView) rootView.findViewById(R.id.package_list_item_code);
            this.package_list_item_guige = (TextView) rootView.findViewById(R.id.package_list_item_guige);

        }
    }


}
