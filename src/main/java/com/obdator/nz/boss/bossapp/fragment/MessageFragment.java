/*
 * Shows the message screen as a list view, reusing the business-district layout and attaching a
 * MessageAdapter.
 */
package com.obdator.nz.boss.bossapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.MessageAdapter;

/**
 * 消息
 */
public class MessageFragment extends Fragment{

    private ListView message_listview;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {
        // Inflates the business-district layout; the list is looked up by that layout's id.
        return inflater.inflate(R.layout.fragment_my_business_istrict,container,false);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        message_listview = (ListView) getView().findViewById(R.id.my_business_district_listview);
        // The adapter gets null data, so any rows come from MessageAdapter itself.
        MessageAdapter messageAdapter = new MessageAdapter(getActivity(), null);
        message_listview.setAdapter(messageAdapter);
    }
}
