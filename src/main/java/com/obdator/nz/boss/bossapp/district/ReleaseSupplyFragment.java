/*
 * Inflates the supply-release layout and nothing else. Passing false leaves attaching the view to
 * the container to the fragment manager.
 */
package com.obdator.nz.boss.bossapp.district;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obdator.nz.boss.bossapp.R;

/**
 * 发布供应页（发布详情的一个标签页）
 */
public class ReleaseSupplyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_release_supply, container, false);
    }
}
