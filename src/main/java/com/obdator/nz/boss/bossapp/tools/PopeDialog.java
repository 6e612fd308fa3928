/*
 * Shows bottom-anchored pickers for choosing an entry from a tree of AreaListData lists, in one of
 * two forms: three cascading wheels for province, city and area (the layout ids birth_year,
 * birth_month and birth_day), or one wheel over the top level. All state is static and shared by
 * both dialogs: the context, the inflated dialogView, the loaded list, the three selected indexes
 * and the per-wheel scroll flags. A create method must run first, because the wheel listeners and
 * the getters all reach their wheels through dialogView and index into the stored list. When a
 * higher wheel settles, the listeners rebuild each lower wheel from the chosen parent's children
 * and move it back to its first item. The confirm button reads the wheels again and passes both a
 * name string and the selected entry to ChooseAreaClickEvent.click.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;
import com.fxnz.myview.view.NbWheelAdapter;
import com.fxnz.myview.view.OnWheelChangedListener;
import com.fxnz.myview.view.OnWheelScrollListener;
import com.fxnz.myview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AreaListData;

/**
 * Every member is static, so all dialogs built here share one set of state; creating a second
 * dialog replaces the dialogView and list that the first dialog's listeners read.
 */
public class PopeDialog {
    /**
     * Both create methods set this, but createAlertCityDialog1 sets it before its top-activity
     * check, so it changes even when that method returns null.
     */
    private static  Context context;
    private static int hort;
    private static int minute;
    // Selected indexes of the first, second and third wheel
    private static int provinceIndex;
    private static int cityIndex;
    private static int areaIndex;
    /**
     * The layout inflated for the most recent dialog; getWheel and every listener look their
     * wheels up in it, so calling a getter before any create method has run throws a
     * NullPointerException.
     */
    static View dialogView;
    /**
     * True from onScrollingStarted to onScrollingFinished; while true, onChanged skips its work
     * and the finish callback does it once instead. The province wheel and the single area_name
     * wheel both use this flag.
     */
    private static boolean wheelScrolled;

    /**
     * Handles a province-wheel change made outside a drag: it refills the city wheel from the
     * chosen province's children and the area wheel from that province's first city, and sets both
     * to item 0.
     */
    private static OnWheelChangedListener changedListener1 = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (!wheelScrolled) {
                // Must run first. It reloads provinceIndex from the province wheel and resets cityIndex
                // and areaIndex to the first city and area; the lookups below index by them.
                provinceIndex = wheelIndex(R.id.birth_year, provinceIndex);
                cityIndex = 0;
                areaIndex = 0;
                // Any exception from the lookups or the wheel updates is caught and dropped, so
                // the lower wheels keep whatever they held before.
                try {
                    List<AreaListData> provinceList=new ArrayList<>();
                    List<AreaListData> cityList = new ArrayList<>();
                    List<AreaListData> areaList = new ArrayList<>();
                    // With null or empty data, cityList and areaList stay empty, so both lower
                    // wheels are cleared below. A null children list from getChildrens leaves
                    // areaList empty as well.
                    if(mAreaListDatas !=null&& mAreaListDatas.size()>0){
                        cityList = mAreaListDatas.get(provinceIndex).getChildrens();
                        if(cityList !=null&& cityList.size()>0){
                            // cityIndex is 0 at this point, so these are the first city's areas; a
                            // null result is treated as empty by the checks below.
                            areaList = mAreaListDatas.get(provinceIndex).getChildrens().get(cityIndex).getChildrens();
                            if(areaList !=null){
                                areaList.size();
                            }
                        }
                    }
                    // The adapter range is 0 to size-1; for example, five cities give
                    // NbWheelAdapter(0, 4), and the wheel's item text then serves as the index
                    // that wheelIndex parses.
                    if (cityList != null && cityList.size() > 0) {
                        if(((WheelView) dialogView.findViewById(R.id.birth_month) !=null)) {
                            ((WheelView) dialogView.findViewById(R.id.birth_month)).setAdapter(new NbWheelAdapter(0, cityList.size() - 1));
                            ((WheelView) dialogView.findViewById(R.id.birth_month)).setCityList(cityList);
                            ((WheelView) dialogView.findViewById(R.id.birth_month)).setCurrentItem(0);
                        }
                    }else{
                        // NbWheelAdapter(0, -1) is an empty range, which clears the wheel when a
                        // level has no children.
                        if(((WheelView) dialogView.findViewById(R.id.birth_month)) !=null) {
                            ((WheelView) dialogView.findViewById(R.id.birth_month)).setAdapter(new NbWheelAdapter(0, -1));
                            ((WheelView) dialogView.findViewById(R.id.birth_month)).setCityList(cityList);
                        }
                    }
                    // Same rebuild for the area wheel, using the areas of the first city of the
                    // chosen province.
                    if (areaList != null && areaList.size() > 0) {
                        if(((WheelView) dialogView.findViewById(R.id.birth_day)) !=null) {
                            ((WheelView) dialogView.findViewById(R.id.birth_day)).setAdapter(new NbWheelAdapter(0, areaList.size() - 1));
                            ((WheelView) dialogView.findViewById(R.id.birth_day)).setCityList(areaList);
                            ((WheelView) dialogView.findViewById(R.id.birth_day)).setCurrentItem(0);
                        }
                    }else{
                        if(((WheelView) dialogView.findViewById(R.id.birth_day)) !=null) {
                            ((WheelView) dialogView.findViewById(R.id.birth_day)).setAdapter(new NbWheelAdapter(0, -1));
                            ((WheelView) dialogView.findViewById(R.id.birth_day)).setCityList(areaList);
                        }
                    }
                }catch (Exception e){

                }

            }
        }
    };
    /**
     * Frames a drag of the province wheel: the start callback makes the intermediate onChanged
     * calls do nothing, and the finish callback repeats the cascade once for the final position.
     */
    static OnWheelScrollListener scrolledListener1 = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            // The flag is cleared first so that later changes made outside a drag are handled by
            // onChanged again.
            wheelScrolled = false;
            provinceIndex = wheelIndex(R.id.birth_year, provinceIndex);
            cityIndex = 0;
            areaIndex = 0;
            List<AreaListData> provinceList=new ArrayList<>();
            List<AreaListData> cityList = new ArrayList<>();
            List<AreaListData> areaList = new ArrayList<>();
            if(mAreaListDatas !=null&& mAreaListDatas.size()>0){
                cityList = mAreaListDatas.get(provinceIndex).getChildrens();
                if(cityList !=null&& cityList.size()>0){
                    areaList = mAreaListDatas.get(provinceIndex).getChildrens().get(cityIndex).getChildrens();
                    if(areaList !=null){
                        areaList.size();
                    }
                }
            }
            if (cityList != null&& cityList.size()>0) {
                if(((WheelView) dialogView.findViewById(R.id.birth_month)) !=null){
                    ((WheelView) dialogView.findViewById(R.id.birth_month)).setAdapter(new NbWheelAdapter(0, cityList.size() - 1));
                    ((WheelView) dialogView.findViewById(R.id.birth_month)).setCityList(cityList);
                    ((WheelView) dialogView.findViewById(R.id.birth_month)).setCurrentItem(0);
                }
            }else{
                // Unlike changedListener1, an emptied wheel here only gets the empty adapter range
                // and keeps its previous city list.
                if(((WheelView) dialogView.findViewById(R.id.birth_month)) !=null) {
                    ((WheelView) dialogView.findViewById(R.id.birth_month)).setAdapter(new NbWheelAdapter(0, -1));
                }
            }
            if (areaList != null&& areaList.size()>0) {
                if(((WheelView) dialogView.findViewById(R.id.birth_day)) !=null) {
                    ((WheelView) dialogView.findViewById(R.id.birth_day)).setAdapter(new NbWheelAdapter(0, areaList.size() - 1));
                    ((WheelView) dialogView.findViewById(R.id.birth_day)).setCityList(areaList);
                    ((WheelView) dialogView.findViewById(R.id.birth_day)).setCurrentItem(0);
                }
            }else{
                if(((WheelView) dialogView.findViewById(R.id.birth_day)) !=null) {
                    ((WheelView) dialogView.findViewById(R.id.birth_day)).setAdapter(new NbWheelAdapter(0, -1));
                }
            }

        }
    };

    /**
     * Scroll flag for the city wheel only; it is separate from the province wheel's flag.
     */
    private static boolean wheelScrolled2 = false;

    /**
     * Handles a city-wheel change made outside a drag. It reads the province and city again from
     * their wheels and rebuilds only the area wheel from that city's children, leaving the city
     * wheel as it is.
     */
    private static OnWheelChangedListener changedListener2 = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (!wheelScrolled2) {
                // The province is read again because the city list indexed below hangs off the
                // province currently selected.
                provinceIndex = wheelIndex(R.id.birth_year, provinceIndex);
                cityIndex = wheelIndex(R.id.birth_month, cityIndex);
                areaIndex = 0;
                List<AreaListData> cityList ;
                List<AreaListData> provinceList=new ArrayList<>();
                cityList = new ArrayList<>();
                List<AreaListData> areaList = new ArrayList<>();
                if(mAreaListDatas !=null&& mAreaListDatas.size()>0){
                    cityList = mAreaListDatas.get(provinceIndex).getChildrens();
                    if(cityList !=null&& cityList.size()>0){
                        // Example: provinceIndex=1 and cityIndex=3 give the areas of city 3 in
                        // province 1; if that city has no areas, the area wheel is cleared.
                        areaList = mAreaListDatas.get(provinceIndex).getChildrens().get(cityIndex).getChildrens();
                        if(areaList !=null){
                            areaList.size();
                        }
                    }
                }
                if (areaList != null&& areaList.size()>0) {
                    if(((WheelView) dialogView.findViewById(R.id.birth_day)) !=null) {
                        ((WheelView) dialogView.findViewById(R.id.birth_day)).setAdapter(new NbWheelAdapter(0, areaList.size() - 1));
                        ((WheelView) dialogView.findViewById(R.id.birth_day)).setCityList(areaList);
                        ((WheelView) dialogView.findViewById(R.id.birth_day)).setCurrentItem(0);
                    }
                }else{
                    if(((WheelView) dialogView.findViewById(R.id.birth_day)) !=null) {
                        ((WheelView) dialogView.findViewById(R.id.birth_day)).setAdapter(new NbWheelAdapter(0, -1));
                    }
                }
            }
        }
    };
    /**
     * Same drag framing as the province wheel, using wheelScrolled2; on finish it rebuilds the
     * area wheel once for the final city.
     */
    static OnWheelScrollListener scrolledListener2 = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled2 = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled2 = false;
            provinceIndex = wheelIndex(R.id.birth_year, provinceIndex);
            cityIndex = wheelIndex(R.id.birth_month, cityIndex);
            areaIndex = 0;
            List<AreaListData> cityList;
            List<AreaListData> provinceList=new ArrayList<>();
            cityList = new ArrayList<>();
            List<AreaListData> areaList = new ArrayList<>();
            if(mAreaListDatas !=null&& mAreaListDatas.size()>0){
                cityList = mAreaListDatas.get(provinceIndex).getChildrens();
                if(cityList !=null&& cityList.size()>0){
                    areaList = mAreaListDatas.get(provinceIndex).getChildrens().get(cityIndex).getChildrens();
                    if(areaList !=null){
                        areaList.size();
                    }
                }
            }
            if (areaList != null&& areaList.size()>0) {
                if(((WheelView) dialogView.findViewById(R.id.birth_day)) !=null) {
                    ((WheelView) dialogView.findViewById(R.id.birth_day)).setAdapter(new NbWheelAdapter(0, areaList.size() - 1));
                    ((WheelView) dialogView.findViewById(R.id.birth_day)).setCityList(areaList);
                    ((WheelView) dialogView.findViewById(R.id.birth_day)).setCurrentItem(0);
                }
            }else{
                if(((WheelView) dialogView.findViewById(R.id.birth_day)) !=null) {
                    ((WheelView) dialogView.findViewById(R.id.birth_day)).setAdapter(new NbWheelAdapter(0, -1));
                }
            }
        }
    };
    /**
     * Scroll flag for the area wheel only.
     */
    private static boolean wheelScrolled3 = false;

    /**
     * The area wheel has no wheel below it, so a change only calls getAllCode2 to refresh the
     * three indexes and drops the entry it returns.
     */
    private static OnWheelChangedListener changedListener3 = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (!wheelScrolled3) {
                getAllCode2();
            }
        }
    };
    /**
     * On finish, the indexes are refreshed once for the final area position.
     */
    static OnWheelScrollListener scrolledListener3 = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled3 = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled3 = false;
            getAllCode2();
        }
    };
    /**
     * Top level of the area tree; each entry's getChildrens gives the next level down. The
     * listeners and getters index into it and check it for null or empty before any lookup.
     */
    private static List<AreaListData> mAreaListDatas;
    /**
     * Shows the three-wheel picker and returns it, or returns null when ctx is not the top
     * activity. ctx must be an Activity, because it is cast to one to get the window manager and
     * the layout inflater.
     */
    public static AlertDialog createAlertCityDialog(final Context ctx, List<AreaListData> areaListDatas,
                                                    final ChooseAreaClickEvent areaClickEvent) {
        ActivityManager manager = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // get(0) needs getRunningTasks to report at least one task; the class name of that task's
        // top activity is compared with ctx's class name below.
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String topActivityName = topActivity.getClassName();
        String nowPageName =ctx.getClass().getName();
        // Only show the dialog when the context is the activity on top
        if (!TextUtils.equals(nowPageName, topActivityName)) {
            // context and mAreaListDatas are left untouched when no dialog is returned.
            return null;
        }

        context = ctx;
        mAreaListDatas = areaListDatas;

        final AlertDialog dlg = new AlertDialog.Builder(ctx).create();
        // requestWindowFeature has to come before the dialog's content is set, which is why it
        // runs before show and setContentView.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Inflating with a null parent drops the root's layout parameters, so the size comes from
        // the window attributes set below.
        dialogView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.choose_birthday_dialog, null);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(dialogView);

        Window window = dlg.getWindow();
        // Anchors the dialog to the bottom edge with the bottom_dlg animations; the MATCH_PARENT
        // width below makes it span the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // Tapping the title dismisses the dialog without calling areaClickEvent.
        TextView tv_head = (TextView) dialogView.findViewById(R.id.dialog_title);
        tv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        TextView tv_sure = (TextView) dialogView.findViewById(R.id.choose_sure);
        // With null data, no wheel gets an adapter or listeners.
        if (areaListDatas != null) {
            List<AreaListData> provinceList;
            List<AreaListData> cityList;
            List<AreaListData> areaList;
            provinceList = new ArrayList<>();
            cityList = new ArrayList<>();
            areaList = new ArrayList<>();
            // Index 0 is read at each level without checks, so a non-null list needs a first
            // province whose city list is non-null and has a first city.
            cityList = areaListDatas.get(0).getChildrens();
            areaList = areaListDatas.get(0).getChildrens().get(0).getChildrens();
            // Province, city and area wheels are set up in that order, each with its listener
            // pair; the first content matches what changedListener1 shows for province 0.
            initWheel1(R.id.birth_year, areaListDatas);
            initWheel1(R.id.birth_month, cityList);
            initWheel1(R.id.birth_day, areaList);

        }
        // Both getters read the wheel positions again, so the string and the entry describe the
        // same selection. The dialog stays open after the callback.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String returnString = getAllCode1();
                AreaListData returnCode = getAllCode2();
                areaClickEvent.click(returnString, returnCode);
            }
        });
        return dlg;
    }

    /**
     * Looks the wheel up in dialogView on every call; nothing is cached.
     */
    private static WheelView getWheel(int id) {
        return (WheelView) dialogView.findViewById(id);
    }

    /**
     * Parses the selected item's text with Integer.parseInt, so adapter items must be numeric text
     * or a NumberFormatException is thrown. If the adapter gives null, the caller's current value
     * is returned unchanged; item text "4" returns 4 whatever current is.
     */
    private static int wheelIndex(int id, int current) {
        String name = getWheel(id).getAdapter().getItem(getWheel(id).getCurrentItem());
        return name != null ? Integer.parseInt(name) : current;
    }
    /**
     * Fills the given wheel with the list's indexes 0 to size-1, sets it to item 0 and attaches
     * the listener pair for that level. The list must be non-null for the three listed ids; any
     * other id gets only the shared settings below.
     */
    private static void initWheel1(int id,  List<AreaListData> provinceList) {
        WheelView wheel = getWheel(id);
        Calendar c = Calendar.getInstance();
        switch (id) {
            case R.id.birth_year:
                wheel.setAdapter(new NbWheelAdapter(0, provinceList.size() - 1));
                wheel.setCurrentItem(0);// 初始化时显示的数据
                wheel.setDEFAULT_TEXT_SIZE(16);
                wheel.addChangingListener(changedListener1);
                wheel.addScrollingListener(scrolledListener1);

                break;
            case R.id.birth_month:

                wheel.setAdapter(new NbWheelAdapter(0, provinceList.size() - 1));
                wheel.setCurrentItem(0);// 初始化时显示的数据
                wheel.setDEFAULT_TEXT_SIZE(16);
                wheel.addChangingListener(changedListener2);
                wheel.addScrollingListener(scrolledListener2);
                break;
            case R.id.birth_day:
                wheel.setAdapter(new NbWheelAdapter(0, provinceList.size() - 1));
                wheel.setCurrentItem(0);// 初始化时显示的数据
                wheel.setDEFAULT_TEXT_SIZE(16);
                wheel.addChangingListener(changedListener3);
                wheel.addScrollingListener(scrolledListener3);
                break;
        }
        // The three-wheel picker passes false to setOnly, while initWheel passes true for the
        // single wheel.
        wheel.setCity(true);
        wheel.setOnly(false);
        wheel.setCityList(provinceList);
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    // Concatenated names of the selected entries of all three wheels
    public static String getAllCode1() {

        // Each index is refreshed from its wheel's item text and keeps its old value when the
        // adapter returns null.
        int provincePos = getWheel(R.id.birth_year).getCurrentItem();
        String name = getWheel(R.id.birth_year).getAdapter().getItem(provincePos);
        if (name != null) {
            provinceIndex = Integer.parseInt(name);
        }
        int cityPos = getWheel(R.id.birth_month).getCurrentItem();
        String name1 = getWheel(R.id.birth_month).getAdapter().getItem(cityPos);
        if (name1 != null) {
            cityIndex = Integer.parseInt(name1);
        }
        int areaPos = getWheel(R.id.birth_day).getCurrentItem();
        String name2 = getWheel(R.id.birth_day).getAdapter().getItem(areaPos);
        if (name2 != null) {
            areaIndex = Integer.parseInt(name2);
        }

        // The names start as the wheels' item texts and are replaced by entry names level by
        // level; a level with no children keeps its item text. With null or empty data all three
        // stay item texts, so items "0", "2" and "1" give "021".
        if(mAreaListDatas !=null&& mAreaListDatas.size()>0){
            name = mAreaListDatas.get(provinceIndex).getName();
            List<AreaListData> cityList2 = mAreaListDatas.get(provinceIndex).getChildrens();

            if(cityList2 !=null&& cityList2.size()>0){
                name1 = cityList2.get(cityIndex).getName();
                List<AreaListData> areaList2 = cityList2.get(cityIndex).getChildrens();
                if(areaList2 !=null&& areaList2.size()>0){
                    name2 = areaList2.get(areaIndex).getName();
                }
            }

        }
        // The names are joined with no separator; province A, city B and area C give "ABC".
        return name + name1 + name2;
    }

    // The deepest selected entry of the three wheels
    public static AreaListData getAllCode2() {

        // Besides returning an entry, this refreshes provinceIndex, cityIndex and areaIndex. The
        // area-wheel listeners rely on that; the province and city listeners set the indexes themselves.
        int provincePos = getWheel(R.id.birth_year).getCurrentItem();
        String name = getWheel(R.id.birth_year).getAdapter().getItem(provincePos);
        if (name != null) {
            provinceIndex = Integer.parseInt(name);
        }


        int cityPos = getWheel(R.id.birth_month).getCurrentItem();
        String name1 = getWheel(R.id.birth_month).getAdapter().getItem(cityPos);
        if (name1 != null) {
            cityIndex = Integer.parseInt(name1);
        }

        int areaPos = getWheel(R.id.birth_day).getCurrentItem();
        String name2 = getWheel(R.id.birth_day).getAdapter().getItem(areaPos);
        if (name2 != null) {
            areaIndex = Integer.parseInt(name2);
        }
        // Returns the deepest existing level. For example, with provinceIndex=2, cityIndex=0 and
        // areaIndex=3 it returns area 3 of city 0 of province 2. If that city has no areas, it returns the city;
        // if the province has no cities, the province.
        AreaListData area;
        // With null or empty data it returns null; otherwise each index must lie within its list,
        // or List.get throws IndexOutOfBoundsException.
        if(mAreaListDatas !=null&& mAreaListDatas.size()>0){
            List<AreaListData> cityList2 = mAreaListDatas.get(provinceIndex).getChildrens();
            if(cityList2 !=null&& cityList2.size()>0){
                AreaListData cityNew = cityList2.get(cityIndex);
                List<AreaListData> areaList2 = cityNew.getChildrens();
                if(areaList2 !=null&& areaList2.size()>0){
                    area = areaList2.get(areaIndex);
                }else{
                    area = cityNew;
                }
            }else{
                area = mAreaListDatas.get(provinceIndex);
            }
        }else{
            area = null;
        }
        return area;
    }

    /**
     * Single-wheel variant: it shows choose_area_dialog with one area_name wheel over the top
     * level of the list. Unlike createAlertCityDialog, it stores ctx and the list before the
     * top-activity check.
     */
    public static AlertDialog createAlertCityDialog1(final Context ctx, List<AreaListData> areaListDatas,
                                                     final ChooseAreaClickEvent areaClickEvent) {
        context = ctx;
        mAreaListDatas = areaListDatas;
        ActivityManager manager = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String topActivityName = topActivity.getClassName();
        String nowPageName =ctx.getClass().getName();
        // Only show the dialog when the context is the activity on top
        if (!TextUtils.equals(nowPageName, topActivityName)) {
            // At this point context and mAreaListDatas already hold the new values, even though no
            // dialog is returned.
            return null;
        }

        final AlertDialog dlg = new AlertDialog.Builder(ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        dialogView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.choose_area_dialog, null);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(dialogView);

        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        TextView tv_head = (TextView) dialogView.findViewById(R.id.dialog_title);
        tv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        TextView tv_sure = (TextView) dialogView.findViewById(R.id.choose_sure);

        // Only the top level is loaded into the wheel; this dialog never shows any children.
        if (areaListDatas != null) {
            List<AreaListData> provinceList;
            provinceList = new ArrayList<>();
            initWheel(R.id.area_name, areaListDatas);

        }
        // On confirm, the name and the entry both come from the area_name wheel's current item.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String returnString = getAllCode11();
                AreaListData returnCode = getAllCode();
                areaClickEvent.click(returnString, returnCode);
            }
        });
        return dlg;
    }

    /**
     * Same set-up as initWheel1, but with setOnly(true) and the changedListener/scrolledListener
     * pair; an id other than area_name gets only the shared settings.
     */
    private static void initWheel(int id, List<AreaListData> provinceList) {
        WheelView wheel = getWheel(id);
        Calendar c = Calendar.getInstance();
        switch (id) {
            case R.id.area_name:

                wheel.setAdapter(new NbWheelAdapter(0, provinceList.size() - 1));
                wheel.setCurrentItem(0);// 初始化时显示的数据
                wheel.setDEFAULT_TEXT_SIZE(16);
                wheel.addChangingListener(changedListener);
                wheel.addScrollingListener(scrolledListener);

                break;

        }
        wheel.setCity(true);
        wheel.setOnly(true);
        wheel.setCityList(provinceList);
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Refreshes provinceIndex from the single wheel and drops the entry getAllCode returns.
     */
    private static OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (!wheelScrolled) {
                getAllCode();
            }
        }
    };
    /**
     * On finish, provinceIndex is refreshed once for the final position.
     */
    static OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            getAllCode();
        }
    };

   /**
    * Returns the top-level entry at the wheel's index, or null when the list is null or empty. If
    * the adapter gives no item text, the previous provinceIndex is used.
    */
   public static AreaListData getAllCode() {

        int itemPos = getWheel(R.id.area_name).getCurrentItem();
        String name = getWheel(R.id.area_name).getAdapter().getItem(itemPos);
        if (name != null) {
            provinceIndex = Integer.parseInt(name);
        }
        if(mAreaListDatas !=null&& mAreaListDatas.size()>0){
            AreaListData area = mAreaListDatas.get(provinceIndex);
            return area;
        }
        return null;
    }

    /**
     * Returns the selected entry's name; with no data it returns the wheel's item text itself, so
     * item "3" gives "3".
     */
    public static String getAllCode11() {

        int itemPos = getWheel(R.id.area_name).getCurrentItem();
        String name = getWheel(R.id.area_name).getAdapter().getItem(itemPos);
        if (name != null) {
            provinceIndex = Integer.parseInt(name);
        }

        if(mAreaListDatas !=null&& mAreaListDatas.size()>0){
            name = mAreaListDatas.get(provinceIndex).getName();

        }
        return name;
    }


}
