/*
 * Hosts the business-district screen, where two child fragments, a supplier list and a purchaser
 * list, share one container and are switched by hiding and showing instead of replacing.
 * onActivityCreated finds the views, builds the fragments array and adds the supplier fragment.
 * The shared click listener then either starts another activity or swaps the visible child. index
 * and currentTabIndex track which array slot is showing, so the tab handlers depend on fragments
 * having been built first.
 */
package com.obdator.nz.boss.bossapp.district;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.MessageListActivity;

/**
 * 商圈
 */
public class DistrictFragment extends Fragment {
    private ImageView district_image_right;
    private TextView district_release;

    private LinearLayout district_supplier;
    private LinearLayout district_purchaser;
    private ImageView district_supplier_img;
    private ImageView district_purchaser_img;
    private LinearLayout district_my_business_district;

    /**
     * Slot picked by the latest tab tap: 0 is supplier, 1 is purchaser.
     */
    private int index;
    /**
     * Starts at 0 because onActivityCreated shows the supplier fragment first; the tab handlers
     * hide fragments[currentTabIndex], so this must always name the visible child.
     */
    private int currentTabIndex = 0;
    private Fragment[] fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.fragment_district, container, false);
        return fragmentLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        district_release = (TextView) getView().findViewById(R.id.district_release);
        district_release.setOnClickListener(onClick);

        district_image_right = (ImageView) getView().findViewById(R.id.district_image_right);
        district_image_right.setOnClickListener(onClick);
        district_my_business_district = (LinearLayout) getView().findViewById(R.id.district_my_business_district);
        district_my_business_district.setOnClickListener(onClick);

        district_supplier = (LinearLayout) getView().findViewById(R.id.district_supplier);
        district_purchaser = (LinearLayout) getView().findViewById(R.id.district_purchaser);
        district_supplier_img = (ImageView) getView().findViewById(R.id.district_supplier_img);
        district_purchaser_img = (ImageView) getView().findViewById(R.id.district_purchaser_img);

        SupplierDistrictFragment supplierDistrictFragment = new SupplierDistrictFragment();
        PurchaseDistrictFragment purchaseDistrictFragment = new PurchaseDistrictFragment();
        fragments = new Fragment[]{supplierDistrictFragment, purchaseDistrictFragment};
        FragmentTransaction first = getChildFragmentManager().beginTransaction();
        // After a configuration change the child manager restores the old children into the
        // container; removing them here keeps them from stacking with the freshly created supplier
        // fragment.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored.getId() == R.id.district_fragment_container) {
                first.remove(restored);
            }
        }
        // Only the supplier fragment is added now; the purchaser fragment is added on its first
        // tap.
        first.add(R.id.district_fragment_container, supplierDistrictFragment)
                .show(supplierDistrictFragment).commit();

        district_supplier.setOnClickListener(onClick);
        district_purchaser.setOnClickListener(onClick);
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                //发布
                case R.id.district_release:
                    intent = new Intent(getActivity(), DistrictReleaseActivity.class);
                    startActivity(intent);
                    break;
                //消息
                case R.id.district_image_right:
                    intent = new Intent(getActivity(), MessageListActivity.class);
                    startActivity(intent);
                    break;
                //我的商圈
                case R.id.district_my_business_district:
                    intent = new Intent(getActivity(), MyBusinessDistrictActivity.class);
                    startActivity(intent);
                    break;


//                供应商
                case R.id.district_supplier:
                    index = 0;
                    // Tapping the tab that is already showing does nothing. Example: on purchaser
                    // (currentTabIndex 1), tapping supplier hides fragments[1], shows fragments[0]
                    // and switches both icons to the supplier-selected state.
                    if (currentTabIndex != index) {
                        FragmentTransaction trx = getChildFragmentManager().beginTransaction();
                        trx.hide(fragments[currentTabIndex]);
                        // Adding a fragment that is already added throws, so the add runs only
                        // until the fragment is first attached; the tag is the slot number as
                        // text.
                        if (!fragments[index].isAdded()) {
                            trx.add(R.id.district_fragment_container, fragments[index], "" + index);
                        }
                        trx.show(fragments[index]).commit();
                        district_supplier_img.setImageResource(R.drawable.buy_select_icon);
                        district_purchaser_img.setImageResource(R.drawable.sell_normal_icon);
                    }
                    currentTabIndex = index;
                    break;
//                采购商
                case R.id.district_purchaser:
                    index = 1;
                    // Example: from supplier (currentTabIndex 0), the first purchaser tap hides
                    // fragments[0], adds fragments[1] with tag "1" and shows it; later taps only
                    // hide and show.
                    if (currentTabIndex != index) {
                        FragmentTransaction trx = getChildFragmentManager().beginTransaction();
                        trx.hide(fragments[currentTabIndex]);
                        if (!fragments[index].isAdded()) {
                            trx.add(R.id.district_fragment_container, fragments[index], "" + index);
                        }
                        trx.show(fragments[index]).commit();
                        district_supplier_img.setImageResource(R.drawable.buy_normal_icon);
                        district_purchaser_img.setImageResource(R.drawable.sell_select_icon);
                    }
                    currentTabIndex = index;
                    break;
            }


        }
    };

}
