/*
 * Edits a variable-length list of planting records for a customer. onCreate reads an optional list
 * from the "plantingList" extra and inflates one input row per entry, or a single blank row if the
 * list is absent or empty. Each row is added both to customer_planting_layout and to
 * plantingViews. A row's add icon appends a blank row, and its remove icon takes that row out of
 * both. Save reads the five inputs of every row in plantingViews into new Planting objects and
 * returns the list under "plantingList" with RESULT_OK.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.model.Planting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description  客户种植信息录入
 */
public class AddCustomerPlantingActivity extends BaseActivity {
    private LinearLayout customer_planting_layout;
    /**
     * Mirrors the rows in customer_planting_layout in on-screen order; save reads only this list,
     * so it and the layout must be changed together.
     */
    private List<View> plantingViews;
    private Button add_customer_planting_save;
    /**
     * Used only to seed the rows; save builds its own local list.
     */
    private List<Planting> plantingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_planting);
        initHead(null);
        tv_head.setText("客户种植信息");

        // An unchecked cast; the value is null when no extra was passed.
        plantingList = (List<Planting>) getIntent().getSerializableExtra("plantingList");

        add_customer_planting_save = findViewById(R.id.add_customer_planting_save);
        customer_planting_layout = findViewById(R.id.customer_planting_layout);
        add_customer_planting_save.setOnClickListener(onClick);

        plantingViews = new ArrayList<>();

        // A missing or empty list still gives one blank row, so the form always opens with a row
        // to fill.
        if (plantingList != null && plantingList.size() > 0) {
            for (int i = 0; i < plantingList.size(); i++) {
                initPlanting(plantingList.get(i));
            }
        } else {
            initPlanting(null);
        }

    }

    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if (view.getId() == R.id.add_customer_planting_save) {

                // This local list shadows the field of the same name.
                List<Planting> plantingList = new ArrayList<>();

                // Rows are read in on-screen order, so the returned list keeps that order; a row
                // left blank still yields a Planting holding empty strings.
                for (int i = 0; i < plantingViews.size(); i++) {
                    Planting planting = new Planting();

                    View view1 = plantingViews.get(i);

                    EditText add_customer_planting_time = view1.findViewById(R.id.add_customer_planting_time);
                    EditText add_customer_raise_crops = view1.findViewById(R.id.add_customer_raise_crops);
                    EditText add_customer_planting_area = view1.findViewById(R.id.add_customer_planting_area);
                    EditText add_customer_planting_products = view1.findViewById(R.id.add_customer_planting_products);
                    EditText add_customer_planting_remarks = view1.findViewById(R.id.add_customer_planting_remarks);

                    planting.setMemo(add_customer_planting_remarks.getText().toString().trim());
                    planting.setMainProduct(add_customer_planting_products.getText().toString().trim());
                    planting.setPlantCrop(add_customer_raise_crops.getText().toString().trim());
                    planting.setPlantSurface(add_customer_planting_area.getText().toString().trim());
                    planting.setPlantTime(add_customer_planting_time.getText().toString().trim());
                    plantingList.add(planting);

                }

                Intent intent = new Intent();
                // The cast is needed because putExtra takes a Serializable; ArrayList implements
                // Serializable, so the cast succeeds at runtime.
                intent.putExtra("plantingList", (Serializable) plantingList);
                setResult(-1, intent);
                finish();
            }
        }
    };

    /**
     * 添加一项种植信息
     */
    private void initPlanting(Planting planting) {
        // Inflated with no parent; the row is attached to the container at the end of this method
        // with addView.
        final View plantingView = getLayoutInflater().inflate(R.layout.planting_layout, null);
        final ImageView add_planting_item = plantingView.findViewById(R.id.add_planting_item);
        final ImageView romove_planting_item = plantingView.findViewById(R.id.romove_planting_item);

        EditText add_customer_planting_time = plantingView.findViewById(R.id.add_customer_planting_time);
        EditText add_customer_raise_crops = plantingView.findViewById(R.id.add_customer_raise_crops);
        EditText add_customer_planting_area = plantingView.findViewById(R.id.add_customer_planting_area);
        EditText add_customer_planting_products = plantingView.findViewById(R.id.add_customer_planting_products);
        EditText add_customer_planting_remarks = plantingView.findViewById(R.id.add_customer_planting_remarks);

        if (planting != null) {

            add_customer_planting_time.setText(planting.getPlantTime());
            add_customer_raise_crops.setText(planting.getPlantCrop());
            add_customer_planting_area.setText(planting.getPlantSurface());
            add_customer_planting_products.setText(planting.getMainProduct());
            add_customer_planting_remarks.setText(planting.getMemo());

        }


        // The clicked row switches from its add icon to its remove icon, and the new blank row is
        // appended after all existing rows with the layout's default icons.
        add_planting_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_planting_item.setVisibility(View.GONE);
                romove_planting_item.setVisibility(View.VISIBLE);
                initPlanting(null);
            }
        });

        romove_planting_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the only remaining row leaves no rows and no add icon to create one,
                // and save then returns an empty list.
                customer_planting_layout.removeView(plantingView);
                plantingViews.remove(plantingView);
            }
        });

        // The row is added to the list and the layout in the same order, which keeps the two
        // aligned.
        plantingViews.add(plantingView);
        customer_planting_layout.addView(plantingView);
    }
}
