/*
 * Edits one farmland record in a simple form and returns it to the caller. onCreate reads an
 * optional Farmland from the "farmer" extra and copies its five text values into the inputs. The
 * save click builds a new Farmland from those inputs and returns it under the "farmland" key with
 * result code -1, then finishes.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.model.Farmland;

/**
 * Description  客户田端信息录入
 */
public class AddCustomerFieldActivity extends BaseActivity {

    private EditText add_customer_field_total_area;
    private EditText add_customer_field_crop;
    private EditText add_customer_field_place;
    private EditText add_customer_field_remarks;
    private Button add_customer_field_save;
    private EditText add_customer_field_products;

    /**
     * Used only to seed the inputs; save never writes back to it, so the result holds only the
     * five values read from the form.
     */
    private Farmland farmland;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_field);
        initHead(null);
        tv_head.setText("客户田端信息");

        // Null when the launcher passed no "farmer" extra; the form then opens with empty inputs.
        farmland = (Farmland) getIntent().getSerializableExtra("farmer");
        add_customer_field_total_area = findViewById(R.id.add_customer_field_total_area);
        add_customer_field_crop = findViewById(R.id.add_customer_field_crop);
        add_customer_field_products = findViewById(R.id.add_customer_field_products);
        add_customer_field_place = findViewById(R.id.add_customer_field_place);
        add_customer_field_remarks = findViewById(R.id.add_customer_field_remarks);
        add_customer_field_save = findViewById(R.id.add_customer_field_save);
        add_customer_field_save.setOnClickListener(onClick);
        if (farmland != null) {

            add_customer_field_total_area.setText(farmland.getTotalSurface());
            add_customer_field_crop.setText(farmland.getMainCrops());
            add_customer_field_products.setText(farmland.getMainProducts());
            add_customer_field_place.setText(farmland.getAddress());
            add_customer_field_remarks.setText(farmland.getMemo());

        }
    }

    /**
     * A field initializer runs when the activity object is constructed, before onCreate, so the
     * listener is already non-null when onCreate registers it on the save button.
     */
    OnSingleClickListener onClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if (view.getId() == R.id.add_customer_field_save) {

                // A fresh object is filled, so any value of the incoming record that the form does
                // not show is not carried into the result.
                Farmland farmland1 = new Farmland();

                farmland1.setTotalSurface(add_customer_field_total_area.getText().toString());
                farmland1.setMainCrops(add_customer_field_crop.getText().toString());
                farmland1.setMainProducts(add_customer_field_products.getText().toString());
                farmland1.setAddress(add_customer_field_place.getText().toString());
                farmland1.setMemo(add_customer_field_remarks.getText().toString());

                Intent intent = new Intent();
                intent.putExtra("farmland", farmland1);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();


            }
        }
    };
}
