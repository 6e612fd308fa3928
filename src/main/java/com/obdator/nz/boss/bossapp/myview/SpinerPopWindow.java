/*
 * Shows the second-level categories as a plain ListView inside a focusable popup that wraps its
 * content. The inner adapter reads the list given to the constructor on every redraw. checkItem
 * stores a code and redraws, and rows whose code equals it turn red. Item clicks go straight to
 * the caller's listener, which gets positions that index into that same list.
 */
package com.obdator.nz.boss.bossapp.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.been.GoodSecondType;

import java.util.List;

/**
 * 二级分类下拉框：列出分类名称，当前选中的编码标红，点选交给调用方的监听。
 */
public class SpinerPopWindow<T> extends PopupWindow {
    /**
     * Kept as the caller's own reference and read by the adapter each time, so a null list gives
     * an empty popup (getCount 0).
     */
    private final List<GoodSecondType> list;
    private final ListView listView;
    private final SpinerAdapter adapter;
    /**
     * Null until checkItem is called, and treated the same as "" when rows are compared.
     */
    private String checkedCode;

    public SpinerPopWindow(Context context, List<GoodSecondType> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        this.list = list;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new SpinerAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets the list take focus and
        // lets a touch outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 标出编码为 code 的分类。 */
    public void checkItem(String code) {
        checkedCode = code;
        // Only the row colors depend on checkedCode, so a notify is enough to repaint them.
        adapter.notifyDataSetChanged();
    }

    private class SpinerAdapter extends BaseAdapter {
        private final Context context;

        SpinerAdapter(Context context) {
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView; every row made here is one.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            tv.setPadding(24, 20, 24, 20);
            GoodSecondType type = list.get(position);
            tv.setText(type.getSecondCategoryName());
            // Null on either side becomes "", so checkItem(null) turns red every item whose code
            // is null or empty.
            String code = type.getSecondCategoryCode() == null ? "" : type.getSecondCategoryCode();
            tv.setTextColor(code.equals(checkedCode == null ? "" : checkedCode) ? Color.RED : Color.BLACK);
            return tv;
        }
    }
}
