/*
 * Shows the reports screen: a grid of report entries, each of which opens one report activity for
 * a logged-in user. The layout is inflated in onCreateView and wired in onActivityCreated, which
 * sets the title and gives the grid a ReportGridViewAdapter and a click listener. The listener
 * calls isLogin on every click, so login state is checked when the user taps, not when the screen
 * is built. When that check fails, tipLogin is called instead of opening anything.
 */
package com.obdator.nz.boss.bossapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.ReportGridViewAdapter;
import com.obdator.nz.boss.bossapp.report.CustomerContactsReportActivity;
import com.obdator.nz.boss.bossapp.report.InventoryAccountsActivity;
import com.obdator.nz.boss.bossapp.report.InventorySummaryActivity;
import com.obdator.nz.boss.bossapp.report.ProcurementSummaryActivity;
import com.obdator.nz.boss.bossapp.report.PurchaseListReportActivity;
import com.obdator.nz.boss.bossapp.report.SalesDetailReportActivity2;
import com.obdator.nz.boss.bossapp.report.SalesSummaryActivity2;
import com.obdator.nz.boss.bossapp.report.SettlementInfoReportActivity;
import com.obdator.nz.boss.bossapp.report.SupplierContactsReportActivity;
import com.fxnz.myview.view.MyGridView;

/**
 * 报表
 */
public class ReportFormFragment extends BaseFragment {
    private MyGridView report_grid;
    private TextView top_fragment_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_form, container, false);
    }

    /**
     * getView() is only non-null after onCreateView has returned, which is why the view lookups
     * and wiring happen here rather than in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        top_fragment_title = (TextView) view.findViewById(R.id.top_fragment_title);
        top_fragment_title.setText("报表");
        report_grid = (MyGridView) view.findViewById(R.id.report_grid);
        // The adapter gets the activity and null as its second argument. The click mapping below
        // depends only on grid position, not on any data taken from the adapter.
        ReportGridViewAdapter adapter = new ReportGridViewAdapter(getActivity(), null);
        report_grid.setAdapter(adapter);
        report_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (isLogin(getActivity())) {
                    // A fixed table maps each position to an activity: 0 procurement summary, 1
                    // sales summary, 2 inventory summary, 3 purchase list, 4 sales detail, 5
                    // inventory accounts, 6 customer contacts, 7 supplier contacts, 8 settlement
                    // info. A position outside 0 to 8 matches no case, and the click does nothing.
                    // The grid's item order must therefore stay in step with this switch.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(getActivity(), ProcurementSummaryActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            Intent intent2 = new Intent(getActivity(), SalesSummaryActivity2.class);
                            startActivity(intent2);
                            break;
                        case 2:
                            Intent intent3 = new Intent(getActivity(), InventorySummaryActivity.class);
                            startActivity(intent3);
                            break;
                        case 3:
                            Intent intent4 = new Intent(getActivity(), PurchaseListReportActivity.class);
                            startActivity(intent4);
                            break;
                        case 4:
                            Intent intent5 = new Intent(getActivity(), SalesDetailReportActivity2.class);
                            startActivity(intent5);
                            break;
                        case 5:
                            Intent intent6 = new Intent(getActivity(), InventoryAccountsActivity.class);
                            startActivity(intent6);
                            break;
                        case 6:
                            Intent intent7 = new Intent(getActivity(), CustomerContactsReportActivity.class);
                            startActivity(intent7);
                            break;
                        case 7:
                            Intent intent8 = new Intent(getActivity(), SupplierContactsReportActivity.class);
                            startActivity(intent8);
                            break;
                        case 8:
                            Intent intent9 = new Intent(getActivity(), SettlementInfoReportActivity.class);
                            startActivity(intent9);
                            break;
                    }
                } else {
                    // Reached only when isLogin returns false; no report screen is started in that
                    // case.
                    tipLogin(getActivity());
                }
            }
        });
    }
}
