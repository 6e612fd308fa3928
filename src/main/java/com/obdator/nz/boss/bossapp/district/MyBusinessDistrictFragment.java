/*
 * Inflates a list layout and, once the activity exists, fills its ListView with a
 * MyBusinessDistrictAdapter built from the host activity and null data.
 */
package com.obdator.nz.boss.bossapp.district;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.MyBusinessDistrictAdapter;

public class MyBusinessDistrictFragment extends Fragment {
    private ListView my_business_district_listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_business_istrict, container, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list can only be looked up here, after onCreateView has produced the view.
        my_business_district_listview = (ListView) getView().findViewById(R.id.my_business_district_listview);
        MyBusinessDistrictAdapter adapter = new MyBusinessDistrictAdapter(getActivity(), null);
        my_business_district_listview.setAdapter(adapter);
    }
}
