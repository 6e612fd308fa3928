/*
 * Shows a list backed by SupplierDistrictListAdapter, built with null data. Any row tap opens
 * SupplierDetailsActivity without passing which row was chosen.
 */
package com.obdator.nz.boss.bossapp.district;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.SupplierDistrictListAdapter;

public class SupplierDistrictFragment extends Fragment {

    private ListView supplier_district_listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier_district, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is looked up after onCreateView, when getView() returns the inflated layout.
        supplier_district_listview = (ListView) getView().findViewById(R.id.supplier_district_listview);
        SupplierDistrictListAdapter adapter = new SupplierDistrictListAdapter(getActivity(), null);
        supplier_district_listview.setAdapter(adapter);
        supplier_district_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position and id are ignored and no extras are added, so every row leads to the
                // same screen.
                Intent intent = new Intent(getActivity(), SupplierDetailsActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
}
