/*
 * Lets the user drill down through a nested area tree read from a raw JSON resource, one level per
 * list. show() puts a level into the ListView and remembers it in current. Each tap records the
 * tapped name in names, then either descends into that item's children or, at an item with no
 * children, returns that item plus the first three recorded names and finishes.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspAreaResult;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;

import java.util.ArrayList;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.AreaListData;

/**
 * 选择地区：从地区数据中逐级（省、市、区县）点选，选到没有下级的一项时返回
 * area（所选的最末一级）以及 region、town、village（依次为第一、二、三级的名称）
 */
public class ChooseAreaActivity extends BaseActivity {
    private ListView choose_area_list;
    /**
     * The level now on screen; list positions map directly to indexes here.
     */
    private List<AreaListData> current;
    /**
     * Names tapped so far, from the top level down; it grows by one per tap and is never cleared,
     * so index 0 is the first level chosen.
     */
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        initHead(null);
        tv_head.setText("选择地区");
        choose_area_list = (ListView) findViewById(R.id.choose_area_list);
        String json = AINYTools.getFromRaw(this, R.raw.area);
        // If the resource read yields null, nothing is shown and current stays null.
        if (json != null) {
            RspAreaResult rsp = JsonParseTools.fromJsonObject(json, RspAreaResult.class);
            show(rsp.getData());
        }
        choose_area_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaListData area = current.get(position);
                names.add(area.getName());
                // A null or empty child list counts as a leaf. Example: tapping a province, then a
                // city, then a county with no children returns the county as area, with region,
                // town and village set to those three names.
                if (area.getChildrens() != null && area.getChildrens().size() > 0) {
                    show(area.getChildrens());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("area", area);
                    intent.putExtra("region", name(0));
                    intent.putExtra("town", name(1));
                    intent.putExtra("village", name(2));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void show(List<AreaListData> list) {
        // A null list is replaced by an empty one, so current is never null after this call and
        // the tap handler can index it.
        current = list == null ? new ArrayList<AreaListData>() : list;
        List<String> items = new ArrayList<>();
        for (AreaListData a : current) {
            items.add(a.getName());
        }
        choose_area_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    private String name(int level) {
        // Levels beyond those tapped give an empty string; e.g. a leaf chosen at the second level
        // leaves village empty.
        return level < names.size() ? names.get(level) : "";
    }
}
