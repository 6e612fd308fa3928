/*
 * Builds the catalogue of numbered operations, each as an OperationData carrying an id, a display
 * label and, for some, the fully qualified name of the Activity class that opens it. initOperation
 * fills a HashMap of id to label, then walks its entries and picks each class through a chain of
 * string comparisons on the id. The class also holds plain static fields shared across the
 * process: a print flag and the logged-in user's name, which any code may read or overwrite.
 */
package com.obdator.nz.boss.bossapp.tools;

import com.obdator.nz.boss.bossapp.activity.AboutUsActivity;
import com.obdator.nz.boss.bossapp.activity.IntegralSettingActivity;
import com.obdator.nz.boss.bossapp.activity.LoginActivity;
import com.obdator.nz.boss.bossapp.activity.MyOrderActivity;
import com.obdator.nz.boss.bossapp.activity.PendingPaymentActivity;
import com.obdator.nz.boss.bossapp.activity.ReportFormActivity;
import com.obdator.nz.boss.bossapp.activity.SalesRecordsActivity;
import com.obdator.nz.boss.bossapp.activity.StockEarlyWarningActivity;
import com.obdator.nz.boss.bossapp.activity.StockRecordsActivity;
import com.obdator.nz.boss.bossapp.arrear.ArrearsInquiriesActivity;
import com.obdator.nz.boss.bossapp.arrear.RepaymentActivity;
import com.obdator.nz.boss.bossapp.customer.AddCustomerActivity2;
import com.obdator.nz.boss.bossapp.customer.CustomerActivity;
import com.obdator.nz.boss.bossapp.license.LicenseGuideOneActivity;
import com.obdator.nz.boss.bossapp.menu.AddSupplierActivity;
import com.obdator.nz.boss.bossapp.model.OperationData;
import com.obdator.nz.boss.bossapp.report.CustomerContactsReportActivity;
import com.obdator.nz.boss.bossapp.report.InventoryAccountsActivity;
import com.obdator.nz.boss.bossapp.report.InventorySummaryActivity;
import com.obdator.nz.boss.bossapp.report.ProcurementSummaryActivity;
import com.obdator.nz.boss.bossapp.report.PurchaseListReportActivity;
import com.obdator.nz.boss.bossapp.report.SalesDetailReportActivity2;
import com.obdator.nz.boss.bossapp.report.SalesSummaryActivity2;
import com.obdator.nz.boss.bossapp.report.SettlementInfoReportActivity;
import com.obdator.nz.boss.bossapp.report.SupplierContactsReportActivity;
import com.obdator.nz.boss.bossapp.returngoods.SalesReturnActivity;
import com.obdator.nz.boss.bossapp.returngoods.StockReturnActivity;
import com.obdator.nz.boss.bossapp.stock.StockListActivity;
import com.obdator.nz.boss.select.FertilizeInfoActivity;
import com.obdator.nz.boss.select.PesticideInfoActivity;
import com.obdator.nz.boss.select.SeedInfoActivtiy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaleContacts {
    /**
     * Fixed string exposed for other code; nothing in this class reads it.
     */
    public static final String USERID="sample.user@mail.example";
    /**
     * Starts false at each process start and then holds whatever value any caller last wrote.
     */
    public static boolean isPrintPrescription=false;//是否打印处方单
    /**
     * Starts as an empty string rather than null, so readers can concatenate or compare it without
     * a null check.
     */
    public static String loginUserName = "";    // 登录者名称

    /**
     * Each call builds a new list of 61 fresh OperationData objects, one per map key. A caller can
     * therefore change the list or its items without affecting later calls.
     */
    public static List<OperationData> initOperation() {
        List<OperationData> list = new ArrayList<>();

        //初始化操作表
        Map<String, String> operationDatas = new HashMap<>();
        operationDatas.put("1", "登录");
        operationDatas.put("2", "添加商品");
        operationDatas.put("3", "销售");
        operationDatas.put("4", "进货");
        operationDatas.put("5", "添加套餐");
        operationDatas.put("6", "销售台账");
        operationDatas.put("6-1", "销售台账：导出到U盘");
        operationDatas.put("6-2", "销售台账：一键上报");
        operationDatas.put("6-3", "销售台账：查看限制农药台账");
        operationDatas.put("7", "客户管理");
        operationDatas.put("7-1", "新增客户");
        operationDatas.put("7-2", "删除客户");
        operationDatas.put("7-3", "客户充值");
        operationDatas.put("8", "供应商管理");
        operationDatas.put("8-1", "新增供应商");
        operationDatas.put("8-2", "修改供应商");
        operationDatas.put("8-3", "删除供应商");
        operationDatas.put("9", "销售查询");
        operationDatas.put("9-1", "作废销售记录");
        operationDatas.put("9-2", "进货查询");
        operationDatas.put("9-3", ".作废进货记录");
        operationDatas.put("10", "采购台账");
        operationDatas.put("10-1", "采购台账：导出到U盘");
        operationDatas.put("10-2", "采购台账：一键上报");
        operationDatas.put("11", "库存管理");
        operationDatas.put("11-1", "进货记录");
        operationDatas.put("11-2", "修改库存");
        // Labels are stored verbatim, including the leading and trailing spaces several of them
        // carry from here on, so trim them before comparing text.
        operationDatas.put("12", " 销售退货 ");
        operationDatas.put("12-1", " 销售退货查询");
        operationDatas.put("12-2", " 执行退货操作");
        operationDatas.put("13", " 库存退货");
        operationDatas.put("13-1", " 退货查询");
        operationDatas.put("13-2", " 执行退货操作");
        operationDatas.put("14", " 欠款查询");
        operationDatas.put("14-1", " 还款明细查询");
        operationDatas.put("14-2", " 执行还款");
        operationDatas.put("15", "汇总报表");
        operationDatas.put("15-1", " 采购汇总报表");
        operationDatas.put("15-2", " 客户往来报表");
        operationDatas.put("15-3", " 销售汇总报表");
        operationDatas.put("15-4", " 采购明细报表");
        operationDatas.put("15-5", " 销售明细报表");
        operationDatas.put("15-6", " 库存流水报表");
        operationDatas.put("15-7", " 库存汇总报表");
        operationDatas.put("15-8", " 供应商往来报表");
        operationDatas.put("15-9", " 结算信息统计报表");
        operationDatas.put("16", " 娱乐");
        operationDatas.put("16-1", " 娱乐-上网");
        operationDatas.put("16-2", " 娱乐-视频");
        operationDatas.put("16-3", " 娱乐-听歌");
        operationDatas.put("16-4", " 娱乐-农资圈");
        // The numbering jumps from "16-4" to "27". Ids 17 to 26 have no entry, so a search for
        // them finds nothing in the returned list.
        operationDatas.put("27", "查农药");
        operationDatas.put("28", "查种子");
        operationDatas.put("29", "查化肥");
        operationDatas.put("30", "进货/销售/欠款总额报表");
        operationDatas.put("31", "库存预警");
        operationDatas.put("32", "农药经营许可证申请");
        operationDatas.put("33", "待付款订单");
        operationDatas.put("34", "已付款订单");
        operationDatas.put("35", "积分设置");
        operationDatas.put("36", "关于我们");

        // With raw types, entries come back as Object and are cast below. The casts cannot fail
        // because every key and value put above is a String. HashMap iteration order is
        // unspecified, so the list is in neither insertion nor numeric order; sort it or search it
        // by id when order matters.
        Set set = operationDatas.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry mentry = (Map.Entry) iterator.next();
            OperationData data = new OperationData();
            // The id and label are copied straight from the entry; only the chain below sets the
            // class name.
            data.setId((String) mentry.getKey());
            data.setOperationName((String) mentry.getValue());
            // Exact equals on the id picks the target Activity. Branches with empty bodies, and
            // ids not tested at all, leave the class name at whatever OperationData starts with.
            // Of the 61 entries, 32 get a class name.
            if (((String) mentry.getKey()).equals("1")) {
                data.setClassName(LoginActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("2")) {

            } else if (((String) mentry.getKey()).equals("3")) {

            } else if (((String) mentry.getKey()).equals("4")) {

            } else if (((String) mentry.getKey()).equals("5")) {

            } else if (((String) mentry.getKey()).equals("6")) {

            } else if (((String) mentry.getKey()).equals("6-1")) {

            } else if (((String) mentry.getKey()).equals("6-2")) {

            } else if (((String) mentry.getKey()).equals("6-3")) {

            } else if (((String) mentry.getKey()).equals("7")) {
                data.setClassName(CustomerActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("7-1")) {
                data.setClassName(AddCustomerActivity2.class.getName());
            } else if (((String) mentry.getKey()).equals("7-2")) {

            } else if (((String) mentry.getKey()).equals("7-3")) {

            } else if (((String) mentry.getKey()).equals("8")) {

            } else if (((String) mentry.getKey()).equals("8-1")) {
                // "8-1" and "8-2" share one Activity class, so the class name alone cannot tell
                // these two operations apart; keep the id alongside it.
                data.setClassName(AddSupplierActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("8-2")) {
                data.setClassName(AddSupplierActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("8-3")) {

            } else if (((String) mentry.getKey()).equals("9")) {
                data.setClassName(SalesRecordsActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("9-1")) {

            } else if (((String) mentry.getKey()).equals("9-2")) {
                // "9-2" here and "11-1" below both point at the same records Activity.
                data.setClassName(StockRecordsActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("9-3")) {

            } else if (((String) mentry.getKey()).equals("10")) {

            } else if (((String) mentry.getKey()).equals("10-1")) {

            } else if (((String) mentry.getKey()).equals("10-2")) {

            } else if (((String) mentry.getKey()).equals("11")) {
                data.setClassName(StockListActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("11-1")) {
                data.setClassName(StockRecordsActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("11-2")) {

            } else if (((String) mentry.getKey()).equals("12")) {

            } else if (((String) mentry.getKey()).equals("12-1")) {
                data.setClassName(SalesReturnActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("12-2")) {

            } else if (((String) mentry.getKey()).equals("13")) {

            } else if (((String) mentry.getKey()).equals("13-1")) {
                data.setClassName(StockReturnActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("13-2")) {

            } else if (((String) mentry.getKey()).equals("14")) {
                // Under "14", both the parent id and "14-1" get their own Activity.
                data.setClassName(ArrearsInquiriesActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("14-1")) {
                data.setClassName(RepaymentActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("14-1")) {

            } else if (((String) mentry.getKey()).equals("15")) {

            } else if (((String) mentry.getKey()).equals("15-1")) {
                // Sub-ids "15-1" to "15-9" each map to a distinct report Activity, while the
                // parent "15" gets none.
                data.setClassName(ProcurementSummaryActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("15-2")) {
                data.setClassName(CustomerContactsReportActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("15-3")) {
                data.setClassName(SalesSummaryActivity2.class.getName());
            } else if (((String) mentry.getKey()).equals("15-4")) {
                data.setClassName(PurchaseListReportActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("15-5")) {
                data.setClassName(SalesDetailReportActivity2.class.getName());
            } else if (((String) mentry.getKey()).equals("15-6")) {
                data.setClassName(InventoryAccountsActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("15-7")) {
                data.setClassName(InventorySummaryActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("15-8")) {
                data.setClassName(SupplierContactsReportActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("15-9")) {
                data.setClassName(SettlementInfoReportActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("16")) {

            } else if (((String) mentry.getKey()).equals("16-1")) {

            } else if (((String) mentry.getKey()).equals("16-2")) {

            } else if (((String) mentry.getKey()).equals("16-3")) {

            } else if (((String) mentry.getKey()).equals("16-4")) {

            } else if (((String) mentry.getKey()).equals("27")) {
                // Ids "27" to "29" point at lookup screens from a separate package.
                data.setClassName(PesticideInfoActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("28")) {
                data.setClassName(SeedInfoActivtiy.class.getName());
            } else if (((String) mentry.getKey()).equals("29")) {
                data.setClassName(FertilizeInfoActivity.class.getName());
            } else if (((String) mentry.getKey()).equals("30")) {
                // Ids "30" to "36" each map to their own Activity, so every id in that range has a
                // class name.
                data.setClassName(ReportFormActivity.class.getName());
            }else if (((String) mentry.getKey()).equals("31")){
                data.setClassName(StockEarlyWarningActivity.class.getName());
            }else if (((String) mentry.getKey()).equals("32")){
                data.setClassName(LicenseGuideOneActivity.class.getName());
            }else if (((String) mentry.getKey()).equals("33")){
                data.setClassName(PendingPaymentActivity.class.getName());
            }else if (((String) mentry.getKey()).equals("34")){
                data.setClassName(MyOrderActivity.class.getName());
            }else if (((String) mentry.getKey()).equals("35")){
                data.setClassName(IntegralSettingActivity.class.getName());
            }else if (((String) mentry.getKey()).equals("36")){
                data.setClassName(AboutUsActivity.class.getName());
            }
            // Every entry is added, including those with no class name, so check for a class name
            // before starting an Activity from an item.
            list.add(data);
        }
        // The list size always equals the map size, because each entry adds exactly one item.
        return list;
    }

}
