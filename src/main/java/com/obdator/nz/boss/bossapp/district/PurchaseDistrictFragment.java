/*
 * Shows a list backed by PurchaseDistrictListAdapter, built with null data. It reuses the same
 * layout and list id as SupplierDistrictFragment. Tapping any row opens PurchaseDetailsActivity.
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
import com.obdator.nz.boss.bossapp.adapter.PurchaseDistrictListAdapter;

public class PurchaseDistrictFragment extends Fragment {

    private ListView supplier_district_listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier_district, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field and view id carry the supplier names because the layout is shared with the
        // supplier fragment.
        supplier_district_listview = (ListView) getView().findViewById(R.id.supplier_district_listview);
        PurchaseDistrictListAdapter adapter = new PurchaseDistrictListAdapter(getActivity(), null);
        supplier_district_listview.setAdapter(adapter);
        supplier_district_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras, and position and id are ignored. Every row
                // therefore opens the same details screen.
                Intent intent = new Intent(getActivity(), PurchaseDetailsActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
}
