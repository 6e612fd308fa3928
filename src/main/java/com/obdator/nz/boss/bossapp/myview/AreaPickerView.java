/*
 * Bottom-anchored dialog that walks the three-level area tree held in addressBeans. onCreate fills
 * the province list once. A province click refills the city list from that province's children and
 * clears the counties. A city click either fills the county list or finishes. provinceIndex and
 * cityIndex remember the path so the county click can report all three positions. onStart resets
 * the lower two lists and, if setSelect was called, replays that selection.
 */
package com.obdator.nz.boss.bossapp.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AreaListData;

/**
 * 省/市/区三级地区选择框：三列并排，点省份列出其城市，点城市列出其区县；
 * 选到区县时回调三个下标，城市下没有区县时回调两个下标，然后关闭。
 */
public class AreaPickerView extends Dialog {
    private List<AreaListData> addressBeans;
    private String title;
    private AreaPickerViewCallback areaPickerViewCallback;
    private ListView provinceList, cityList, countyList;
    /**
     * Both are -1 until a row is clicked or restored. The city and county lists only have rows
     * after their parent has been chosen, so their handlers never read -1.
     */
    private int provinceIndex = -1, cityIndex = -1;
    /**
     * Positions to restore on start: two for province and city, or three to include a county.
     */
    private int[] select;

    public AreaPickerView(Context context, int themeResId, List<AreaListData> addressBeans, String title) {
        super(context, themeResId);
        // A null list becomes an empty one, so the picker opens with no rows.
        this.addressBeans = addressBeans != null ? addressBeans : new ArrayList<AreaListData>();
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_picker_view);
        Window window = getWindow();
        // Full-width, content-height window anchored to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.area_picker_title)).setText(title);
        findViewById(R.id.area_picker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        provinceList = (ListView) findViewById(R.id.area_picker_province);
        cityList = (ListView) findViewById(R.id.area_picker_city);
        countyList = (ListView) findViewById(R.id.area_picker_county);
        fill(provinceList, addressBeans);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showProvince(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                // Looks up the clicked city's children through the stored province position. A
                // null or empty list means the city is the last level.
                List<AreaListData> counties = addressBeans.get(provinceIndex).getChildrens().get(position).getChildrens();
                if (counties == null || counties.isEmpty()) {
                    // Reports two indexes, e.g. {3, 5}, and then the dialog closes.
                    choose(provinceIndex, position);
                } else {
                    fill(countyList, counties);
                }
            }
        });
        countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports three indexes, e.g. {3, 5, 2}.
                choose(provinceIndex, cityIndex, position);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing cities and counties on each start drops whatever was listed when the dialog
        // last closed. provinceList keeps its adapter from onCreate, which runs only once.
        fill(cityList, null);
        fill(countyList, null);
        // Fewer than two indexes restore nothing. Exactly three also restore the county column.
        if (select != null && select.length >= 2) {
            // The indexes must lie within the current data, otherwise the list lookups throw.
            provinceList.setItemChecked(select[0], true);
            // showProvince sets provinceIndex and fills the city list, so a later county click
            // still reports the full path.
            showProvince(select[0]);
            cityIndex = select[1];
            cityList.setItemChecked(select[1], true);
            if (select.length == 3) {
                fill(countyList, addressBeans.get(select[0]).getChildrens().get(select[1]).getChildrens());
                countyList.setItemChecked(select[2], true);
            }
        }
    }

    private void showProvince(int position) {
        provinceIndex = position;
        // Changing province always empties the county list, so counties from the previous province
        // can't stay listed.
        fill(cityList, addressBeans.get(position).getChildrens());
        fill(countyList, null);
    }

    /**
     * The callback runs before dismiss. With no listener set, the dialog just closes.
     */
    private void choose(int... index) {
        if (areaPickerViewCallback != null) {
            areaPickerViewCallback.callback(index);
        }
        dismiss();
    }

    private void fill(ListView listView, List<AreaListData> areas) {
        // A null list yields an empty adapter, which is how a column is cleared.
        List<String> names = new ArrayList<String>();
        if (areas != null) {
            for (AreaListData area : areas) {
                names.add(area.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.area_picker_item, names));
    }

    /**
     * 打开时选中的下标（上次的选择），为空则从省份选起
     */
    public void setSelect(int... select) {
        // onStart reads this, so it must be set before show() to affect that opening. Called with
        // no arguments it stores an empty array, and nothing is restored.
        this.select = select;
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    public interface AreaPickerViewCallback {
        /**
         * Receives two or three positions into the province, city and county lists, in that order.
         */
        void callback(int... value);
    }
}
