/*
 * Shows the home dashboard: a grid of management modules, a search box with three query buttons,
 * shortcut images, and summary totals for the period from the first day of the month to today.
 * getData requests those totals when the user is logged in, both on first setup and on each
 * resume. The reply comes back to mHandler, which fills the purchase, sale, arrears and
 * warning-count views or shows a toast. Most entries check the login before opening their screen.
 * The order image instead reports index 1 to a host that registered itself through getValue.
 */
package com.obdator.nz.boss.bossapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.ReportFormActivity;
import com.obdator.nz.boss.bossapp.activity.SalesRecordsActivity;
import com.obdator.nz.boss.bossapp.activity.StockEarlyWarningActivity;
import com.obdator.nz.boss.bossapp.activity.StockRecordsActivity;
import com.obdator.nz.boss.bossapp.adapter.GridViewAdapter;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.been.RspMainInfo;
import com.obdator.nz.boss.bossapp.customer.CustomerActivity;
import com.obdator.nz.boss.bossapp.employee.EmployeeListActivity;
import com.obdator.nz.boss.bossapp.license.LicenseGuideOneActivity;
import com.obdator.nz.boss.bossapp.menu.SupplierManagementActivity;
import com.obdator.nz.boss.bossapp.ordergoods.AgricultureProductsReleaseActivity;
import com.obdator.nz.boss.bossapp.returngoods.SalesReturnActivity;
import com.obdator.nz.boss.bossapp.returngoods.StockReturnActivity;
import com.obdator.nz.boss.bossapp.stock.StockListActivity;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.select.FertilizeInfoActivity;
import com.obdator.nz.boss.select.PesticideInfoActivity;
import com.obdator.nz.boss.select.SeedInfoActivtiy;
import com.fxnz.myview.view.ClearEditText;
import com.fxnz.myview.view.MyGridView;
import com.veldedor.request.ex.RequestParams;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.DateTools;

public class HomeFragment2 extends BaseFragment {

    private MyGridView home_grid;
    private ClearEditText chacha_edit_search;
    private Button query_pesticides;
    private Button query_seed;
    private Button query_fertilizer;
    private LinearLayout home_report_total;
    private TextView home_purchase_total;
    private TextView home_sale_total;
    private TextView home_arrears_total;
    private LinearLayout home_stock_early_warning;
    private TextView warning_product_count;
    private ImageView advertisement_img;
    private ImageView order_img;
    private ImageView agricultureproducts_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home2, container, false);
    }
    /**
     * Not read anywhere in this class.
     */
    int index = 0;
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // All views are looked up here, after the layout is inflated, and the shared click
        // listener and the grid handler need them.
        home_grid = (MyGridView) view.findViewById(R.id.home_grid);
        chacha_edit_search = (ClearEditText) view.findViewById(R.id.chacha_edit_search);
        query_pesticides = (Button) view.findViewById(R.id.query_pesticides);
        query_seed = (Button) view.findViewById(R.id.query_seed);
        query_fertilizer = (Button) view.findViewById(R.id.query_fertilizer);
        home_report_total = (LinearLayout) view.findViewById(R.id.home_report_total);
        home_purchase_total = (TextView) view.findViewById(R.id.home_purchase_total);
        home_sale_total = (TextView) view.findViewById(R.id.home_sale_total);
        home_arrears_total = (TextView) view.findViewById(R.id.home_arrears_total);
        home_stock_early_warning = (LinearLayout) view.findViewById(R.id.home_stock_early_warning);
        warning_product_count = (TextView) view.findViewById(R.id.warning_product_count);

        advertisement_img = (ImageView) view.findViewById(R.id.advertisement_img);
        order_img = (ImageView) view.findViewById(R.id.order_img);
        agricultureproducts_img = (ImageView) view.findViewById(R.id.agricultureproducts_img);



        // The grid adapter gets null data, so what the grid shows comes from GridViewAdapter
        // itself; the positions below rely on that fixed order.
        GridViewAdapter gridViewAdapter = new GridViewAdapter(getActivity(), null);
        home_grid.setAdapter(gridViewAdapter);
        home_stock_early_warning.setOnClickListener(onClickListener);
        home_report_total.setOnClickListener(onClickListener);
        query_pesticides.setOnClickListener(onClickListener);
        query_fertilizer.setOnClickListener(onClickListener);
        query_seed.setOnClickListener(onClickListener);
        advertisement_img.setOnClickListener(onClickListener);
        order_img.setOnClickListener(onClickListener);
        agricultureproducts_img.setOnClickListener(onClickListener);
        // Loads the totals once during setup; onResume calls getData again as well.
        getData();

        home_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logged-out users get the login tip instead of any module.
                if(isLogin(getActivity())){
                    Intent intent = null;
                    // Grid positions map to screens: 0 suppliers, 1 employees, 2 customers, 3
                    // purchase records, 4 sales records, 5 product list, 6 arrears, 7 sales
                    // returns, 8 purchase returns; any other position does nothing.
                    switch (position) {
                        case 0://供应商管理
                            intent = new Intent(getActivity(), SupplierManagementActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 1://员工管理
                            intent = new Intent(getActivity(), EmployeeListActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 2://客户管理
                            intent = new Intent(getActivity(), CustomerActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 3: //进货记录
                            intent = new Intent(getActivity(), StockRecordsActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 4://销售记录
                            intent = new Intent(getActivity(), SalesRecordsActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 5://商品列表
                            intent = new Intent(getActivity(), StockListActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 6://欠款查询
                            intent = new Intent(getActivity(), ArrearsInquiriesActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 7://销售退货
                            intent = new Intent(getActivity(), SalesReturnActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case 8://进货退货
                            intent = new Intent(getActivity(), StockReturnActivity.class);
                            getActivity().startActivity(intent);
                            break;
                    }
                }else{
                    tipLogin(getActivity());
                }

            }
        });
    }

    /**
     * Handles the replies of the request sent in getData. Codes 1 and 3 show the network-error
     * text and code 2 shows the no-network text. Code 4 carries the response JSON in msg.obj.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage( Message msg ) {
            switch( msg.what){
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // A parse that returns null falls through without any message.
                    RspMainInfo rspMainInfo = (RspMainInfo) JsonParseTools.fromJsonObject((String)msg.obj, RspMainInfo.class);
                    if(rspMainInfo != null){
                        // Only status 2000 fills the views; any other status shows the server's
                        // message for a long time.
                        if(rspMainInfo.getStatus().getStatus() == 2000){
                            RspMainInfo.MainInfo mainInfo = rspMainInfo.getData();
                            // With no data block the old figures stay on screen.
                            if(mainInfo != null){
                                warning_product_count.setText(String.valueOf(mainInfo.getWarningCount()));
                                // The money totals are passed through AINYTools.subZeroAndDot
                                // before display.
                                home_purchase_total.setText(AINYTools.subZeroAndDot(mainInfo.getPurchaseMoneyTotal()));
                                home_sale_total.setText(AINYTools.subZeroAndDot(mainInfo.getSaleMoneyTotal()));
                                home_arrears_total.setText(AINYTools.subZeroAndDot(mainInfo.getArrearsMoneyTotal()));
                            }
                        }else{
                            Toast.makeText(getActivity(), rspMainInfo.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * One listener serves every clickable view, telling them apart by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Reports and stock warnings need a login; the three search buttons do not.
                case R.id.home_report_total://报表
                    if(isLogin(getActivity())){
                        Intent intent = new Intent(getActivity(), ReportFormActivity.class);
                        getActivity().startActivity(intent);
                    }else{
                        tipLogin(getActivity());
                    }
                    break;
                case R.id.home_stock_early_warning:   //库存预警
                    if(isLogin(getActivity())){
                        Intent intent = new Intent(getActivity(), StockEarlyWarningActivity.class);
                        getActivity().startActivity(intent);
                    }else{
                        tipLogin(getActivity());
                    }
                    break;
                case R.id.query_pesticides: { //查询农药
                    Intent intent = new Intent(getActivity(), PesticideInfoActivity.class);
                    // Each search screen gets the raw search text under "registration_number"; an
                    // empty box sends an empty string.
                    intent.putExtra("registration_number",chacha_edit_search.getText().toString());
                    getActivity().startActivity(intent);
                    break;
                }
                case R.id.query_fertilizer: { //查询化肥
                    Intent intent = new Intent(getActivity(), FertilizeInfoActivity.class);
                    intent.putExtra("registration_number",chacha_edit_search.getText().toString());
                    getActivity().startActivity(intent);
                    break;
                }
                case R.id.query_seed: {      //查询种子
                    Intent intent = new Intent(getActivity(), SeedInfoActivtiy.class);
                    intent.putExtra("registration_number",chacha_edit_search.getText().toString());
                    getActivity().startActivity(intent);
                    break;
                }
                // The licence guide also needs a login.
                case R.id.advertisement_img:       //我要安农

                    if(isLogin(getActivity())){
                        Intent intent = new Intent(getActivity(), LicenseGuideOneActivity.class);
                        getActivity().startActivity(intent);
                    }else{
                        tipLogin(getActivity());
                    }

                    break;
                case R.id.order_img:
                     // Delegates to the host through the registered Callback; getValue must have
                     // been called before this click, because callback starts out null.
                     callback.getIndex(1);
                    break;
                    case R.id.agricultureproducts_img: { //农产品发布
                    // Opens the product release screen with no login check, and through the
                    // fragment's own startActivity rather than the activity's.
                    Intent intent = new Intent(getActivity(), AgricultureProductsReleaseActivity.class);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    private void getData(){
        // The summary period runs from the first day of the current month to today, both as
        // strings from DateTools.
        String summaryStartDate = DateTools.getMonthFirst();
        String summaryEndDate =DateTools.getNowDate();
        RequestParams params = new RequestParams();
        params.put("summaryStartDate",summaryStartDate);
        params.put("summaryEndDate",summaryEndDate);
        // Without a login no request is sent, so the totals keep whatever they last showed.
        if(isLogin(getActivity())){
            requst(getActivity(),"http://api.shop.example/any/rest/report/getIndex",mHandler,1,params,null);
        }
    }

    /**
     * Set by the host through getValue and used only by the order image.
     */
    Callback callback;
    public void getValue(Callback callback ){
        this.callback = callback;
    }
    /**
     * Lets the host react to a tab index chosen from this fragment.
     */
    public interface Callback{
        void getIndex(int index);
    }

}
