/*
 * Builds and shows the app's custom AlertDialogs: one- and two-button confirms, bottom-sheet grid
 * pickers, single- and multi-choice lists, a wheel date and time picker, renewal and payment
 * notices, a login prompt, a price form and an account-cancellation confirm. Every builder first
 * checks that the calling Activity is the top activity of the running task and returns null if it
 * is not. Builders that take a DialogInfo share the static dlg field. While dlg is showing, a new
 * request is pushed on dlgStack with a reopen Runnable in dlgReopen, and the dismiss listener of
 * every dialog except the two date pickers pops the newest entry and rebuilds it. The date pickers
 * keep their inflated view and the last values read from the wheels in static fields, which the
 * wheel listeners and the getAllCode methods read.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.CancleAccountTipActivity;
import com.obdator.nz.boss.bossapp.activity.LoginActivity;
import com.obdator.nz.boss.bossapp.activity.RegisterActivity;
import com.obdator.nz.boss.bossapp.adapter.CheckDialogBaseAdapters2;
import com.obdator.nz.boss.bossapp.adapter.DialogBaseAdapters;
import com.obdator.nz.boss.bossapp.adapter.DialogBaseAdapters1;
import com.obdator.nz.boss.bossapp.adapter.ScopeGridAdapter;
import com.obdator.nz.boss.bossapp.adapter.ScopeGridAdapter2;
import com.fxnz.myview.view.DateClickEvent;
import com.fxnz.myview.view.NbWheelAdapter;
import com.fxnz.myview.view.OnWheelChangedListener;
import com.fxnz.myview.view.OnWheelScrollListener;
import com.fxnz.myview.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import nongzi.hyzd.com.fxnz.base.BaseData;

/**
 * The only instance state is the scopes array. Everything that links dialogs together is static,
 * so separate DlgFactory instances still share one queue, one current dlg and one set of date
 * wheels.
 */
public class DlgFactory {
    /**
     * dlg is the dialog created by the DialogInfo builders and the date pickers, and its isShowing
     * state decides whether a DialogInfo request is shown now or queued. dlg1 holds only the login
     * prompt from showTipsLog, so that prompt never causes queuing.
     */
    static AlertDialog dlg,dlg1;
    /**
     * tv is the inflated date-picker view. getWheel looks up every wheel in it, so the wheel
     * listeners and getAllCode act on the date dialog opened last. The other builders declare a
     * local tv that shadows this field, so they leave it unchanged.
     */
    static View tv;
    /**
     * Last in, first out. With A showing, queuing B and then C means dismissing A rebuilds C, and
     * closing C then rebuilds B. Each pushed DialogInfo is the key of its Runnable in dlgReopen,
     * so every push must be paired with a put.
     */
    static Stack<DialogInfo> dlgStack = new Stack<DialogInfo>();
    /**
     * How each queued entry reopens: the builder that queued it, with the data it was given.
     */
    private static HashMap<DialogInfo, Runnable> dlgReopen = new HashMap<DialogInfo, Runnable>();

    /**
     * Shows the two-button confirm filled from info.contentText, leftText and rightText, and
     * returns it already showing. It returns null when info or its ctx is null, when the request
     * is queued behind a showing dlg, or when ctx is not the top activity. A queued request
     * returns null now and appears later through a dismiss listener.
     */
    public AlertDialog displayDlg(final DialogInfo info) {
        // A null info or ctx is dropped without queuing, so nothing will ever reopen it.
        if (info == null || info.ctx == null) return null;

        if (dlg != null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            // The Runnable calls this same method again with the same info, so the top-activity
            // check runs again at reopen time. If the page is no longer in front by then, the
            // entry has already been popped and is simply not shown.
            dlgReopen.put(info, () -> displayDlg(info));
            return null;
        }

        // The full class name of ctx is compared with the class of the top activity of the current
        // task. A page that is no longer in front gets null and no dialog, and its request is not
        // queued either.
        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks only for the front task, and get(0) expects that list to hold at
        // least one entry.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }


        // A new dialog is created on each call and stored in the shared field. The click handlers
        // below dismiss dlg, so they act on this dialog for as long as it is the one showing.
        dlg = new AlertDialog.Builder(info.ctx).create();
        // The title feature has to be removed before show(), because a window feature can no
        // longer be requested once the dialog content exists.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // show() comes before setContentView. Showing an AlertDialog installs its built-in layout,
        // which would replace a custom view set earlier.
        dlg.show();
        // The popped entry reopens through the builder that queued it, as every dismiss listener
        // here does.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });

        //使用自定义对话框样式
        View tv=info.ctx.getLayoutInflater().inflate(R.layout.dlg_content,null);
        // The width is 80% of the screen in pixels: on a 1080 px wide screen, (int)(1080 * 0.8)
        // gives 864 px. The height wraps the content.
        Display display = info.ctx.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                (int)(metrics.widthPixels * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);//假定dialog宽是屏幕的80%
        dlg.setContentView(tv, layout);

        //设置点击对话框外部消失
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        TextView content = tv.findViewById(R.id.dlg_content);
        Button cancleButton = tv.findViewById(R.id.dlg_cancle);
        Button submitButton = tv.findViewById(R.id.dlg_submit);

        // The texts come straight from info. TextView shows a null CharSequence as empty text, so
        // an unset label leaves a blank button rather than failing.
        content.setText(info.contentText);
        cancleButton.setText(info.leftText);
        submitButton.setText(info.rightText);

        // 如果左边有监听，则设置点击响应
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so dlg.isShowing() is already false
                // when the listener runs. A dialog the listener opens through this factory is
                // therefore shown at once rather than queued. A null listener just closes the
                // dialog.
                dlg.dismiss();
                if (info.leftListener != null) {
                    info.leftListener.click();
                }
            }
        });

        // 如果右边有监听，则设置点击响应
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the left button: dismiss first, then the optional right callback.
                dlg.dismiss();
                if (info.rightListener!= null) {
                    info.rightListener.click();
                }
            }
        });
        // The dialog is returned already showing, so callers must not call show() again.
        return dlg;

    }

    //只有一个按钮对话框
	public AlertDialog displayDlg1(final DialogInfo info) {
        // One-button variant: same flow as displayDlg, but the left button is hidden.
        if (info == null || info.ctx == null) return null;
        // The request is queued through displayDlg1, so a reopened entry keeps the one-button
        // layout and does not fall back to two buttons.
        if (dlg != null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            dlgReopen.put(info, () -> displayDlg1(info));
            return null;
        }

        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }

        dlg = new AlertDialog.Builder(info.ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });

        //使用自定义对话框样式
        View tv=info.ctx.getLayoutInflater().inflate(R.layout.dlg_content,null);
        Display display = info.ctx.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                (int)(metrics.widthPixels * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);//假定dialog宽是屏幕的80%
        dlg.setContentView(tv, layout);

        //设置点击对话框外部消失
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        TextView content = tv.findViewById(R.id.dlg_content);
        Button cancleButton = tv.findViewById(R.id.dlg_cancle);
        Button submitButton = tv.findViewById(R.id.dlg_submit);

        content.setText(info.contentText);

        // GONE removes the left button from the layout, so it takes no space. Its text and click
        // listener are still set below, but a hidden button cannot be tapped.
        cancleButton.setVisibility(View.GONE);
        cancleButton.setText(info.leftText);
        submitButton.setText(info.rightText);

        // 如果左边有监听，则设置点击响应
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (info.leftListener != null) {
                    info.leftListener.click();
                }
            }
        });

        // 如果右边有监听，则设置点击响应
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (info.rightListener!= null) {
                    info.rightListener.click();
                }
            }
        });
        return dlg;

	}

    //只有一个按钮对话框（不能点击外面取消对话框）
    public AlertDialog displayDlg2(final DialogInfo info) {
        // One-button dialog that outside touches do not dismiss.
        if (info == null || info.ctx == null) return null;
        // The request is queued through displayDlg2, so a reopened entry keeps the lock against
        // outside touches.
        if (dlg != null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            dlgReopen.put(info, () -> displayDlg2(info));
            return null;
        }

        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }

        dlg = new AlertDialog.Builder(info.ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size() > 0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum", "dialog dismiss");
            }
        });

        //使用自定义对话框样式
        View tv = info.ctx.getLayoutInflater().inflate(R.layout.dlg_content, null);
        Display display = info.ctx.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                (int) (metrics.widthPixels * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);//假定dialog宽是屏幕的80%
        dlg.setContentView(tv, layout);

        //设置点击对话框外部不消失
        dlg.setCanceledOnTouchOutside(false);

        // Outside touches do not close this dialog, but setCancelable is never called, so the back
        // key still closes it and runs the dismiss listener. Neither callback runs in that case.
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        TextView content = tv.findViewById(R.id.dlg_content);
        Button cancleButton = tv.findViewById(R.id.dlg_cancle);
        Button submitButton = tv.findViewById(R.id.dlg_submit);

        content.setText(info.contentText);

        // As in displayDlg1, the single visible action is the right button, which carries
        // rightText and rightListener.
        cancleButton.setVisibility(View.GONE);
        cancleButton.setText(info.leftText);
        submitButton.setText(info.rightText);

        // 如果左边有监听，则设置点击响应
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (info.leftListener != null) {
                    info.leftListener.click();
                }
            }
        });

        // 如果右边有监听，则设置点击响应
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (info.rightListener != null) {
                    info.rightListener.click();
                }
            }
        });
        return dlg;

    }
   /*
    选择行业类别的弹窗
    */
    public AlertDialog displayDlgBusinessScope(final DialogInfo info){
        // Bottom sheet with a grid for choosing several business scopes.
        if (info == null || info.ctx == null) return null;
        // The queued Runnable rebuilds this bottom sheet with a fresh grid, so ticks made before
        // it was queued are not kept.
        if (dlg != null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            dlgReopen.put(info, () -> displayDlgBusinessScope(info));
            return null;
        }

        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }
        dlg = new AlertDialog.Builder(info.ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });
        //使用自定义对话框样式
        View tv=info.ctx.getLayoutInflater().inflate(R.layout.choose_business_scope,null);
        //设置点击对话框外部消失
        dlg.setCanceledOnTouchOutside(true);
        // No layout params are passed, unlike in the centred dialogs. The gravity and the
        // bottom_dlg window animation set below place the sheet at the bottom of the screen.
        dlg.setContentView(tv);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);//显示位置在底部
        window.setWindowAnimations(R.style.bottom_dlg);//设置窗口弹出动画

        GridView rvList = (GridView)tv.findViewById(R.id.scope_grid);
        Button sureButton = (Button) tv.findViewById(R.id.choose_sure_btn);
        // The grid items come from AinyContacts.initbusScope() each time the sheet opens. The
        // adapter tracks ticks by position in this same list, which is why the confirm loop
        // indexes both the list and the map with i.
        final List<BaseData> initbusScope = AinyContacts.initbusScope();
        final ScopeGridAdapter adapter = new ScopeGridAdapter(info.ctx,initbusScope);
        rvList.setAdapter(adapter);

        //设置确定的点击事件
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticked entries are joined in list order. If positions 1 and 4 are ticked and
                // their ids are 3 and 8, typeId becomes 3,8 and typeName holds the two names
                // joined the same way. With no ticks, two empty strings are passed. The callback
                // runs while dlg is still showing, so a factory dialog it opens is queued and
                // rebuilt by the dismiss below.
                if (info.typeDialogEvent!= null){
                    String typeId = "";
                    String typeName = "";
                    HashMap<Integer, Boolean> isSelected = adapter.getIsSelected();
                    for (int i = 0; i < initbusScope.size(); i++) {
                        if (isSelected.get(i) == true) {
                            if (!TextUtils.isEmpty(typeId)){
                                typeId += "," + initbusScope.get(i).getId();
                                typeName += "," + initbusScope.get(i).getName();
                            }else{
                                typeId = initbusScope.get(i).getId();
                                typeName = initbusScope.get(i).getName();
                            }
                        }
                    }
                    info.typeDialogEvent.Choose(typeId,typeName);
                }
                // The sheet closes whether or not typeDialogEvent is set, so a confirm with no
                // callback just closes it.
                dlg.dismiss();
            }
        });

        return dlg;
    }

    /**
     * 底部小摊经营范围显示的dialog
     */
    private String [] scopes = new String[]{"农药","种子","肥料","兽药","饲料","其它"};
    /**
     * Bottom sheet listing the six labels in scopes. On confirm it dismisses first and then
     * reports each ticked label with its index through info.scopeClickEvent, one call per ticked
     * label in index order. If no callback is set, confirming only closes the sheet.
     */
    public AlertDialog displayDlgategory(final DialogInfo info){
        if (info == null || info.ctx == null) return null;
        if (dlg != null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            dlgReopen.put(info, () -> displayDlgategory(info));
            return null;
        }

        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }
        dlg = new AlertDialog.Builder(info.ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });

        //使用自定义对话框样式
        View tv=info.ctx.getLayoutInflater().inflate(R.layout.choose_business_scope,null);
        //设置点击对话框外部消失
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(tv);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);//显示位置在底部
        window.setWindowAnimations(R.style.bottom_dlg);//设置窗口弹出动画

        GridView rvList = (GridView)tv.findViewById(R.id.scope_grid);
        Button sureButton = (Button) tv.findViewById(R.id.choose_sure_btn);
        // The labels are copied into a new list on each open, so adapter positions match the
        // indexes of scopes one to one.
        final List<String> lists = new ArrayList<>();
        for (int i = 0;i < scopes.length; i++) {
            lists.add(scopes[i]);
        }
        final ScopeGridAdapter2 adapter = new ScopeGridAdapter2(info.ctx,lists);
        rvList.setAdapter(adapter);

        //设置确定的点击事件
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the sheet is dismissed before reporting, ticking indexes 0 and 3
                // produces two calls, click(0, first label) and then click(3, fourth label), after
                // the sheet is closed.
                dlg.dismiss();
                if (info.scopeClickEvent != null){
                    for (int i = 0;i < lists.size(); i++) {
                        // The Boolean from getIsSelected().get(i) is unboxed directly, so the
                        // adapter's map is expected to hold an entry for every position.
                        if (adapter.getIsSelected().get(i)){
                            info.scopeClickEvent.click(i,lists.get(i));
                        }
                    }
                }
            }
        });
        return dlg;
    }
    /**
     *
     * @param dateForm 对话框返回的数据
     */
    public static AlertDialog createAlertDateDialog(Context ctxChoose, String txt, final DateClickEvent dateForm, final boolean isDay) {
        // Opens the bottom date picker with a year range of 1990 to 2060. With isDay, the hour,
        // minute and second wheels are hidden and the result is year-month-day; otherwise the
        // result also carries the time. This method does no DialogInfo queue check and assigns dlg
        // directly.
        final Context ctx = ctxChoose;
        String nowPageName = ctx.getClass().getName();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }

        // Storing the picker in dlg means a DialogInfo request made while the picker is open is
        // queued behind it.
        dlg = new AlertDialog.Builder(ctx).create();

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();

        // The dismiss listener is empty, so closing the picker does not rebuild a queued
        // DialogInfo request. Such a request stays on dlgStack until the dismiss of another dialog
        // pops it.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        //使用自定义对话框样式
        tv = ((Activity) ctx).getLayoutInflater()
                .inflate(R.layout.choose_date_dialog, null);
        // 获得窗口句柄
        Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕尺寸信息
        d.getMetrics(dm);
        dlg.setContentView(tv);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);//显示位置在底部
        window.setWindowAnimations(R.style.bottom_dlg);//设置窗口弹出动画
        // The attributes are changed after show() and setContentView. MATCH_PARENT for the width
        // stretches the sheet across the screen, and the height wraps the wheels.
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(p);
        TextView submit = (TextView)tv.findViewById(R.id.choose_sure);

        // 初始化
        initWheel(R.id.birth_year, txt, isDay);
        initWheel(R.id.birth_month, txt, isDay);
        initWheel(R.id.birth_day, txt, isDay);
        initWheel(R.id.birth_hour, txt, isDay);
        initWheel(R.id.birth_minute, txt, isDay);
        // In isDay mode, the three time wheels are only set to GONE and get no adapter. That mode
        // reads values through getAllCode1 and changedListener1, which never touch those wheels.
        // Each call also adds a listener pair to its wheel, and the pair is chosen by isDay.
        initWheel(R.id.birth_second, txt, isDay);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheels are read when confirm is pressed, and each adapter uses the %02d
                // format. isDay gives, for example, 2024-04-15; otherwise the result looks like
                // 2024-04-15 14:05:09. The callback runs before the dialog is dismissed.
                if (dateForm != null) {
                    if (isDay){
                        dateForm.click(getAllCode1());
                    }else {
                        dateForm.click(getAllCode());
                    }
                }
                dlg.dismiss();
            }
        });
        return dlg;
    }

    /**
     *
     * @param dateForm 对话框返回的数据
     */
    public static AlertDialog createAlertDateDialog2(Context ctxChoose, String txt, final DateClickEvent dateForm, final boolean isDay) {
        // Same picker as createAlertDateDialog, but set up through initWheel1. That method caps
        // the lists when the picker opens: years end at the current year, months at the current
        // month and days at the current day.
        final Context ctx = ctxChoose;
        String nowPageName = ctx.getClass().getName();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }

        dlg = new AlertDialog.Builder(ctx).create();

        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        //使用自定义对话框样式
        tv = ((Activity) ctx).getLayoutInflater()
                .inflate(R.layout.choose_date_dialog, null);
        // 获得窗口句柄
        Display d = ((Activity) ctx).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕尺寸信息
        d.getMetrics(dm);
        dlg.setContentView(tv);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);//显示位置在底部
        window.setWindowAnimations(R.style.bottom_dlg);//设置窗口弹出动画
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(p);
        TextView submit = (TextView)tv.findViewById(R.id.choose_sure);

        // 初始化
        initWheel1(R.id.birth_year, txt, isDay);
        initWheel1(R.id.birth_month, txt, isDay);
        initWheel1(R.id.birth_day, txt, isDay);
        initWheel1(R.id.birth_hour, txt, isDay);
        initWheel1(R.id.birth_minute, txt, isDay);
        initWheel1(R.id.birth_second, txt, isDay);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dateForm != null) {
                    if (isDay){
                        dateForm.click(getAllCode1());
                    }else {
                        dateForm.click(getAllCode());
                    }
                }
                dlg.dismiss();
            }
        });
        return dlg;
    }
    // Wheel changed listener
    private static boolean wheelScrolled = false;
    /**
     * Runs the update of the day and month ranges once per drag. onScrollingStarted sets
     * wheelScrolled so that changedListener skips its work while the drag lasts, and
     * onScrollingFinished clears the flag and then does the update itself.
     */
    static OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            // getAllCode has to run first, because it refreshes the static year and month from the
            // wheels' current items, and the checks below read those fields.
            getAllCode();
            // 往年可选全部月份
            if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                // For a year before the current one, the month wheel gets all 12 months, which
                // lifts the month cap set by initWheel1. For the current year this step is
                // skipped, so an existing cap stays.
                getWheel(R.id.birth_month).setAdapter(new NbWheelAdapter(1, 12, "%02d"));
            }
            // 闰年
            if ((year%4 == 0 && year%100!=0) || (year%400 ==0) ){
                // The Gregorian leap rule applies: 2024 and 2000 are leap years, while 1900 and
                // 2023 are not. In a leap February the day list becomes 1 to 29, and an index
                // above 28 is clamped to 28, which is day 29.
                if (month == 2 && getWheel(R.id.birth_day)!=null){
                    getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 29, "%02d"));
                    if (getWheel(R.id.birth_day).getCurrentItem()>28){
                        getWheel(R.id.birth_day).setCurrentItem(28);
                    }
                }
            }else{
                // A non-leap February gets 28 days. Index 27 is day 28, so a 31st picked in
                // January moves to the 28th when February is chosen.
                if (month == 2){
                    getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 28, "%02d"));
                    if (getWheel(R.id.birth_day).getCurrentItem()>27){
                        getWheel(R.id.birth_day).setCurrentItem(27);
                    }
                }
            }
            // 31-day months need no clamp, because no index can go past 30, which is day 31.
            if (month==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12){
                getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 31, "%02d"));
            }
            // 30-day months clamp the index to 29, which is day 30. For example, the 31st of March
            // becomes the 30th when April is chosen.
            if (month==4 || month==6 || month==9 || month==11){
                getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 30, "%02d"));
                if (getWheel(R.id.birth_day).getCurrentItem()>29){
                    getWheel(R.id.birth_day).setCurrentItem(29);
                }
            }
        }
    };

    /**
     * Called on every item change, but it does nothing while a drag is in progress. A drag across
     * many items therefore causes one update at its end instead of one per item. Changes made
     * outside a drag get the same update here as onScrollingFinished does.
     */
    private static OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (!wheelScrolled){
                getAllCode();
                // 往年可选全部月份
                if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                    getWheel(R.id.birth_month).setAdapter(new NbWheelAdapter(1, 12, "%02d"));
                }
                // 闰年
                if ((year%4 == 0 && year%100!=0) || (year%400 ==0) ){
                    if (month == 2 && getWheel(R.id.birth_day)!=null){
                        getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 29, "%02d"));
                        if (getWheel(R.id.birth_day).getCurrentItem()>28){
                            getWheel(R.id.birth_day).setCurrentItem(28);
                        }
                    }
                }else{
                    if (month == 2){
                        getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 28, "%02d"));
                        if (getWheel(R.id.birth_day).getCurrentItem()>27){
                            getWheel(R.id.birth_day).setCurrentItem(27);
                        }
                    }
                }
                if (month==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12){
                    getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 31, "%02d"));
                }
                if (month==4 || month==6 || month==9 || month==11){
                    getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 30, "%02d"));
                    if (getWheel(R.id.birth_day).getCurrentItem()>29){
                        getWheel(R.id.birth_day).setCurrentItem(29);
                    }
                }
            }
        }
    };
    // Wheel changed listener（只选年月日）
    private static boolean wheelScrolled1 = false;
     /**
      * The isDay counterpart of scrolledListener. It applies the same range logic but reads
      * through getAllCode1, so only the year, month and day wheels are used. Both init methods
      * attach this pair when isDay is true.
      */
     static OnWheelScrollListener scrolledListener1 = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled1 = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled1 = false;
            // getAllCode1 leaves hour, minute and second untouched. This matters because in this
            // mode the time wheels have no adapter to read.
            getAllCode1();
            // 往年可选全部月份
            if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                getWheel(R.id.birth_month).setAdapter(new NbWheelAdapter(1, 12, "%02d"));
            }
            // 闰年
            if ((year%4 == 0 && year%100!=0) || (year%400 ==0) ){
                if (month == 2 && getWheel(R.id.birth_day)!=null){
                    getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 29, "%02d"));
                    if (getWheel(R.id.birth_day).getCurrentItem()>28){
                        getWheel(R.id.birth_day).setCurrentItem(28);
                    }
                }
            }else{
                if (month == 2){
                    getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 28, "%02d"));
                    if (getWheel(R.id.birth_day).getCurrentItem()>27){
                        getWheel(R.id.birth_day).setCurrentItem(27);
                    }
                }
            }
            if (month==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12){
                getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 31, "%02d"));
            }
            if (month==4 || month==6 || month==9 || month==11){
                getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 30, "%02d"));
                if (getWheel(R.id.birth_day).getCurrentItem()>29){
                    getWheel(R.id.birth_day).setCurrentItem(29);
                }
            }
        }
    };

    /**
     * Change listener for isDay mode. wheelScrolled1 is kept apart from wheelScrolled, so a drag
     * in one mode never suppresses updates in the other.
     */
    private static OnWheelChangedListener changedListener1 = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (!wheelScrolled1){
                getAllCode1();
                // 往年可选全部月份
                if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                    getWheel(R.id.birth_month).setAdapter(new NbWheelAdapter(1, 12, "%02d"));
                }
                // 闰年
                if ((year%4 == 0 && year%100!=0) || (year%400 ==0) ){
                    if (month == 2 && getWheel(R.id.birth_day)!=null){
                        getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 29, "%02d"));
                        if (getWheel(R.id.birth_day).getCurrentItem()>28){
                            getWheel(R.id.birth_day).setCurrentItem(28);
                        }
                    }
                }else{
                    if (month == 2){
                        getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 28, "%02d"));
                        if (getWheel(R.id.birth_day).getCurrentItem()>27){
                            getWheel(R.id.birth_day).setCurrentItem(27);
                        }
                    }
                }
                if (month==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12){
                    getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 31, "%02d"));
                }
                if (month==4 || month==6 || month==9 || month==11){
                    getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 30, "%02d"));
                    if (getWheel(R.id.birth_day).getCurrentItem()>29){
                        getWheel(R.id.birth_day).setCurrentItem(29);
                    }
                }
            }
        }
    };

    /**
     * Sets up one wheel by id: its adapter range, its selected index taken from the current time,
     * and its label. It then attaches the listener pair chosen by isDay. It must run after tv is
     * inflated, because getWheel reads from tv, and it is called once per wheel on each freshly
     * inflated view.
     */
    private static void initWheel(int id, String txt, boolean isDay) {
        WheelView wheel = getWheel(id);
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);// 从0开始
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMinute = c.get(Calendar.MINUTE);
        int curSecond = c.get(Calendar.SECOND);
        switch (id) {
            case R.id.birth_year:
                SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String nowYear = sdfYear.format(curDate);
                int nowInt = Integer.parseInt(nowYear);
                // The years run from 1990 to 2060, and the selected index is the offset from 1990.
                // A current year of 2024 selects index 34.
                wheel.setAdapter(new NbWheelAdapter(1990, 2060, "%02d"));
                wheel.setCurrentItem(curYear-1990);
                wheel.setLabel("年");
                break;
            case R.id.birth_month:
                wheel.setAdapter(new NbWheelAdapter(1, 12, "%02d"));
                // curMonth is 0-based while the list starts at 1, so index curMonth shows the
                // current month. MONTH 3 selects index 3, which reads 04.
                wheel.setCurrentItem(curMonth);
                wheel.setLabel("月");
                break;
            case R.id.birth_day:
                wheel.setAdapter(new NbWheelAdapter(1, 31, "%02d"));
                // The day list starts with 31 entries whatever the month, and the listeners
                // shorten it after the first change. DAY_OF_MONTH 15 selects index 14, which reads
                // 15.
                wheel.setCurrentItem(curDay-1);
                wheel.setLabel("日");
                break;
            case R.id.birth_hour:
                if (isDay){
                    // In isDay mode the wheel is hidden with GONE and no adapter is set, so it has
                    // no items.
                    wheel.setVisibility(View.GONE);
                }else {
                    wheel.setVisibility(View.VISIBLE);
                    // Hours 0 to 23 at index h, so HOUR_OF_DAY 14 selects index 14, which is
                    // "14".
                    wheel.setAdapter(new NbWheelAdapter(0, 23, "%02d"));
                    wheel.setCurrentItem(curHour);
                    wheel.setLabel("时");
                }
                break;
            case R.id.birth_minute:
                if (isDay){
                    wheel.setVisibility(View.GONE);
                }else{
                wheel.setVisibility(View.VISIBLE);
                // Minutes and seconds start at 0 like the hours, so the index equals the value:
                // minute 5 selects index 5, which reads 05.
                wheel.setAdapter(new NbWheelAdapter(0, 59, "%02d"));
                wheel.setCurrentItem(curMinute);
                wheel.setLabel("分");}
                break;
            case R.id.birth_second:
                if (isDay){
                    wheel.setVisibility(View.GONE);
                }else{
                wheel.setVisibility(View.VISIBLE);
                wheel.setAdapter(new NbWheelAdapter(0, 59, "%02d"));
                wheel.setCurrentItem(curSecond);
                wheel.setLabel("秒");}
                break;
        }
        // Both branches set the same non-cyclic mode and interpolator. They differ only in which
        // listener pair they attach, and so in which getAllCode variant runs on a change.
        if (isDay){
            wheel.addChangingListener(changedListener1);
            wheel.addScrollingListener(scrolledListener1);
            wheel.setCyclic(false);
            wheel.setInterpolator(new AnticipateOvershootInterpolator());
        }else {
            wheel.addChangingListener(changedListener);
            wheel.addScrollingListener(scrolledListener);
            wheel.setCyclic(false);
            wheel.setInterpolator(new AnticipateOvershootInterpolator());
        }
    }

    /**
     * Same as initWheel, but each list ends at the moment the picker opens. Opened on day 15 of
     * month 4 in 2024, the wheels list years 1990 to 2024, months 01 to 04 and days 01 to 15, and
     * each wheel selects its last entry.
     */
    private static void initWheel1(int id, String txt, boolean isDay) {
        WheelView wheel = getWheel(id);
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);// 从0开始
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMinute = c.get(Calendar.MINUTE);
        int curSecond = c.get(Calendar.SECOND);
        switch (id) {
            case R.id.birth_year:
                SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String nowYear = sdfYear.format(curDate);
                int nowInt = Integer.parseInt(nowYear);
                // The year list ends at the current year, so index curYear-1990 is its last entry.
                wheel.setAdapter(new NbWheelAdapter(1990, curYear, "%02d"));
                wheel.setCurrentItem(curYear-1990);
                wheel.setLabel("年");
                break;
            case R.id.birth_month:
                // Months 1 up to the current month. In the fourth month, the wheel lists 01 to 04;
                // the listeners widen it to 12 months once an earlier year is picked.
                wheel.setAdapter(new NbWheelAdapter(1, (curMonth+1), "%02d"));
                wheel.setCurrentItem(curMonth);
                wheel.setLabel("月");
                break;
            case R.id.birth_day:
                // The day list runs from 1 to curDay, so today is its last entry. After the first
                // change, the listeners replace this list with the full length of the chosen
                // month, whatever the year.
                wheel.setAdapter(new NbWheelAdapter(1, curDay, "%02d"));
                wheel.setCurrentItem(curDay-1);
                wheel.setLabel("日");
                break;
            case R.id.birth_hour:
                if (isDay){
                    wheel.setVisibility(View.GONE);
                }else {
                    wheel.setVisibility(View.VISIBLE);
                    // Here the hours run from 1 to 24, selected by index curHour-1: hour 14
                    // selects index 13, which reads 14.
                    wheel.setAdapter(new NbWheelAdapter(1, 24, "%02d"));
                    wheel.setCurrentItem(curHour-1);
                    wheel.setLabel("时");
                }
                break;
            case R.id.birth_minute:
                if (isDay){
                    wheel.setVisibility(View.GONE);
                }else{
                    wheel.setVisibility(View.VISIBLE);
                    wheel.setAdapter(new NbWheelAdapter(0, 59, "%02d"));
                    wheel.setCurrentItem(curMinute);
                    wheel.setLabel("分");}
                break;
            case R.id.birth_second:
                if (isDay){
                    wheel.setVisibility(View.GONE);
                }else{
                    wheel.setVisibility(View.VISIBLE);
                    wheel.setAdapter(new NbWheelAdapter(0, 59, "%02d"));
                    wheel.setCurrentItem(curSecond);
                    wheel.setLabel("秒");}
                break;
        }
        if (isDay){
            wheel.addChangingListener(changedListener1);
            wheel.addScrollingListener(scrolledListener1);
            wheel.setCyclic(false);
            wheel.setInterpolator(new AnticipateOvershootInterpolator());
        }else {
            wheel.addChangingListener(changedListener);
            wheel.addScrollingListener(scrolledListener);
            wheel.setCyclic(false);
            wheel.setInterpolator(new AnticipateOvershootInterpolator());
        }
    }

    /**
     * Looks up a wheel in the static tv, which is the view of the date dialog opened last. It is
     * only meaningful after createAlertDateDialog or createAlertDateDialog2 has inflated that
     * view.
     */
    private static WheelView getWheel(int id) {
        return (WheelView) tv.findViewById(id);
    }

    /**
     * The date and time last read by getAllCode or getAllCode1. The wheel listeners read year and
     * month from here right after refreshing them.
     */
    private static int year, month, day, hour, minute, second;

    /**
     * Reads each wheel's current item as the adapter's text and joins the six values as
     * year-month-day hour:minute:second, for example 2024-04-15 14:05:09. Each non-null text is
     * also parsed into its static field, so a null item leaves the previous value of that field in
     * place.
     */
    public static String getAllCode() {
        String sYear, sMonth, sDay, sHour, sMinute, sSecond;
        int curIndex = getWheel(R.id.birth_year).getCurrentItem();
        sYear = getWheel(R.id.birth_year).getAdapter().getItem(curIndex);
        if (sYear != null) {
            year = Integer.parseInt(sYear);
        }

        curIndex = getWheel(R.id.birth_month).getCurrentItem();
        sMonth = getWheel(R.id.birth_month).getAdapter().getItem(curIndex);
        if (sMonth != null) {
            month = Integer.parseInt(sMonth);
        }

        curIndex = getWheel(R.id.birth_day).getCurrentItem();
        sDay = getWheel(R.id.birth_day).getAdapter().getItem(curIndex);
        if (sDay != null) {
            day = Integer.parseInt(sDay);
        }

        curIndex = getWheel(R.id.birth_hour).getCurrentItem();
        sHour = getWheel(R.id.birth_hour).getAdapter().getItem(curIndex);
        if (sHour != null) {
            hour = Integer.parseInt(sHour);
        }

        curIndex = getWheel(R.id.birth_minute).getCurrentItem();
        sMinute = getWheel(R.id.birth_minute).getAdapter().getItem(curIndex);
        if (sMinute != null) {
            minute = Integer.parseInt(sMinute);
        }

        curIndex = getWheel(R.id.birth_second).getCurrentItem();
        sSecond = getWheel(R.id.birth_second).getAdapter().getItem(curIndex);
        if (sSecond != null) {
            second = Integer.parseInt(sSecond);
        }

        return sYear+"-"+sMonth+"-"+sDay+" "+sHour+":"+sMinute+":"+sSecond;
    }

    /**
     * 只要年月日（没有时分秒）
     */
    public static String getAllCode1() {
        // Reads only the year, month and day wheels, producing for example 2024-04-15, and updates
        // only those three static fields.
        String sYear, sMonth, sDay;
        int curIndex = getWheel(R.id.birth_year).getCurrentItem();
        sYear = getWheel(R.id.birth_year).getAdapter().getItem(curIndex);
        if (sYear != null) {
            year = Integer.parseInt(sYear);
        }

        curIndex = getWheel(R.id.birth_month).getCurrentItem();
        sMonth = getWheel(R.id.birth_month).getAdapter().getItem(curIndex);
        if (sMonth != null) {
            month = Integer.parseInt(sMonth);
        }

        curIndex = getWheel(R.id.birth_day).getCurrentItem();
        sDay = getWheel(R.id.birth_day).getAdapter().getItem(curIndex);
        if (sDay != null) {
            day = Integer.parseInt(sDay);
        }

        return sYear+"-"+sMonth+"-"+sDay;
    }

    /**
     * 单列表展示数据Dialog的方法  注意：data参数若为空则不为对话框设置宽和高
     */
    public AlertDialog displayListDlg(final DialogInfo info, String[] data) {
        if (info == null || info.ctx == null) return null;  //判断条件
        if (dlg != null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            dlgReopen.put(info, () -> displayListDlg(info, data));
            return null;
        }

        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();
        if (!TextUtils.equals(nowPageName, topActivity)) {
            return null;
        }

        //1.父弹框
        dlg = new AlertDialog.Builder(info.ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {//消失时执行
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Queued entries reopen with the data they were queued with.
                if (dlgStack != null && dlgStack.size() > 0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum", "dialog dismiss");
            }
        });

        //2.使用自定义对话框样式
        View tv = info.ctx.getLayoutInflater().inflate(R.layout.report_dlg_content, null);
        Display display = info.ctx.getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams layout = null;
        if (data != null) {
            // More than 6 items fixes the height at the screen width. For example, 7 items on a
            // 1080 px wide screen give a 972 by 1080 px dialog, and the list scrolls inside it.
            // Six or fewer items wrap their height.
            if (data.length > 6) {
                layout = new LinearLayout.LayoutParams(
                        (int) (metrics.widthPixels * 0.9),
                        metrics.widthPixels);//dialog宽是屏幕的90%
            } else {
                layout = new LinearLayout.LayoutParams(
                        (int) (metrics.widthPixels * 0.9),
                        WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%
            }
            dlg.setContentView(tv, layout);
        }

        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        //----------------4.other设置自己的数据----------
        TextView tvTitle = (TextView) tv.findViewById(R.id.dlg_title);
        ListView listView = tv.findViewById(R.id.listView_dialog);

        tvTitle.setText(info.titleText);         //设置标题
        final DialogBaseAdapters dBaseAdapters = new DialogBaseAdapters(info.ctx, data);
        listView.setAdapter(dBaseAdapters);

        //设置每个条目
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is stored in the adapter, the callback then gets the item
                // text and its position, and the dialog closes last. Because dlg is still showing
                // during the callback, a factory dialog opened there is queued and then rebuilt by
                // this dismiss.
                dBaseAdapters.setPositions(position);
                if (info.dialogEvent != null) {
                    String listShowContent = (String) dBaseAdapters.getItem(position);
                    info.dialogEvent.Choose(listShowContent, position);       //对话框的点击监听
                }
                dlg.dismiss();
            }
        });


        return dlg;

    }

    /**
     * 单列表展示数据Dialog的方法---用BaseData类型数据
     */
    public AlertDialog displayListDlg1(final DialogInfo info, List<BaseData> data) {
        if (info == null || info.ctx == null) return null;  //判断条件
        if (dlg != null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            dlgReopen.put(info, () -> displayListDlg1(info, data));
            return null;
        }

        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();
        if (!TextUtils.equals(nowPageName, topActivity)) {
            return null;
        }

        //1.父弹框
        dlg = new AlertDialog.Builder(info.ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {//消失时执行
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size() > 0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum", "dialog dismiss");
            }
        });

        //2.使用自定义对话框样式
        View tv = info.ctx.getLayoutInflater().inflate(R.layout.report_dlg_content, null);
        Display display = info.ctx.getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams layout = null;
        // data.size() is read without a null check, so this variant needs a non-null list. The
        // same 6-item threshold as in displayListDlg decides the height.
        if (data.size() > 6) {
            layout = new LinearLayout.LayoutParams(
                    (int) (metrics.widthPixels * 0.9),
                    metrics.widthPixels);//dialog宽是屏幕的90%
        } else {
            layout = new LinearLayout.LayoutParams(
                    (int) (metrics.widthPixels * 0.9),
                    WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%
        }
        dlg.setContentView(tv, layout);

        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        //----------------4.other设置自己的数据----------
        TextView tvTitle = (TextView) tv.findViewById(R.id.dlg_title);
        ListView listView = tv.findViewById(R.id.listView_dialog);

        tvTitle.setText(info.titleText);         //设置标题
        final DialogBaseAdapters1 dBaseAdapters = new DialogBaseAdapters1(info.ctx, data);
        listView.setAdapter(dBaseAdapters);

        //设置每个条目
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same order as in displayListDlg, but the callback receives the BaseData item
                // through dialogEvent1 instead of a string.
                dBaseAdapters.setPositions(position);
                if (info.dialogEvent1 != null) {
                    BaseData model = (BaseData) dBaseAdapters.getItem(position);
                    info.dialogEvent1.Choose(model, position);       //对话框的点击监听
                }
                dlg.dismiss();
            }
        });


        return dlg;

    }
    //带有复选框的对话框---多选
    public AlertDialog displayListCheckDlg1(final DialogInfo info, final List<BaseData> data) {
        // Multi-select list. The ticks are read from the adapter's getIsSelected map only when
        // submit is pressed, and the result goes out through info.typeDialogEvent as comma-joined
        // ids and names.
        if (info == null || info.ctx == null) return null;  //判断条件
        if (dlg!= null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            dlgReopen.put(info, () -> displayListCheckDlg1(info, data));
            return null;
        }

        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }

        //1.父弹框
        dlg = new AlertDialog.Builder(info.ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {//消失时执行
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });

        //2.使用自定义对话框样式
        View tv = info.ctx.getLayoutInflater().inflate(R.layout.dialog_check_list, null);

        DisplayMetrics metrics = new DisplayMetrics();
        info.ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // No layout params are passed, so this dialog keeps the default AlertDialog width.
        dlg.setContentView(tv);


        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        //----------------4.其他设置
        TextView tvTitle = (TextView)tv.findViewById(R.id.dlg_check_title);
        ListView listView = tv.findViewById(R.id.listView_check_dialog);
        Button submitPrice = (Button)tv.findViewById(R.id.check_dlg_submit);

        tvTitle.setText(info.titleText);         //设置标题
        final CheckDialogBaseAdapters2 dBaseAdapters = new CheckDialogBaseAdapters2(info.ctx,data);
        listView.setAdapter(dBaseAdapters);

        //设置每个条目
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The item click does nothing here. The ticked state is taken from the adapter's
            // getIsSelected map on submit.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //设置确定的点击事件
        submitPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joined the same way as in displayDlgBusinessScope, but over data: ticking items
                // with ids 2 and 5 gives 2,5. An empty selection passes two empty strings.
                // typeDialogEvent is called without a null check, so callers must set it.
                String typeId = "";
                String typeName = "";
                HashMap<Integer, Boolean> isSelected = dBaseAdapters.getIsSelected();
                for (int i = 0; i < data.size(); i++) {
                    if (isSelected.get(i) == true) {
                        if (!TextUtils.isEmpty(typeId)){
                            typeId += "," + data.get(i).getId();
                            typeName += "," + data.get(i).getName();
                        }else{
                            typeId = data.get(i).getId();
                            typeName = data.get(i).getName();
                        }
                    }
                }
                info.typeDialogEvent.Choose(typeId,typeName);       //对话框的点击监听

                dlg.dismiss();
            }
        });

        return dlg;

    }
    /**
     * Receives the three trimmed texts from setAgrcultureProductsPrice in field order. An empty
     * field arrives as an empty string.
     */
    public interface RetailPriceInf {
        void getReilPrice(String sellPrice, String retailPrice, String crowdFundingPrice);
    }
    //1.到期提示
    public AlertDialog displayCheckCharge(final Activity ctx, boolean is, int j, String systemcharge) {
        // Expiry notice. When is is true, the expired layout is shown; otherwise the days-left
        // layout shows j. It uses a local dialog rather than dlg, so DialogInfo requests made
        // while it is open are shown at once instead of queued, yet its dismiss still rebuilds one
        // queued entry.
        String nowPageName = ctx.getClass().getName();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }

        final AlertDialog myHomeTipDialog = new AlertDialog.Builder(ctx).create();
        myHomeTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myHomeTipDialog.show();
        // Closing this notice reopens one queued entry.
        myHomeTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });

        // Both branches use 90% of the screen width and block outside touches. Only the layout and
        // the days-left text differ.
        if (is) {
             //使用自定义对话框样式
            View view = ctx.getLayoutInflater().inflate(R.layout.expiryofcharge_remind0, null);

            Display display = ctx.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(
                    (int) (metrics.widthPixels * 0.9),
                    WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%
            myHomeTipDialog.setContentView(view, dialogLayoutParams);
            Window window = myHomeTipDialog.getWindow();
            myHomeTipDialog.setCanceledOnTouchOutside(false);
            window.setGravity(Gravity.CENTER_VERTICAL);

                ImageView image_close = (ImageView) view.findViewById(R.id.close_dialog);
                Button go_renew = (Button) view.findViewById(R.id.go_renew);
                TextView system_charge = (TextView) view.findViewById(R.id.system_charge);

                // systemcharge is inserted as given into the fee sentence, so whatever string the
                // caller passes is shown.
                system_charge.setText("服务费为" + systemcharge + "元/年。服务热线：4000 -555 -000");


                image_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                    }
                });
                go_renew.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                        // Renew closes this notice and opens step 1 of the payment sequence in the
                        // int overload. That dismiss may first rebuild a queued entry.
                        displayCheckCharge(ctx, 1);
                    }
                });

            } else {
                View view = ctx.getLayoutInflater().inflate(R.layout.expiryofcharge_remind1, null);

                Display display = ctx.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(
                        (int) (metrics.widthPixels * 0.9),
                        WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%
                myHomeTipDialog.setContentView(view, dialogLayoutParams);
                Window window = myHomeTipDialog.getWindow();
                myHomeTipDialog.setCanceledOnTouchOutside(false);
                window.setGravity(Gravity.CENTER_VERTICAL);

                    ImageView image_close = (ImageView) view.findViewById(R.id.close_dialog);
                    TextView leftdays = (TextView) view.findViewById(R.id.leftdays);
                    Button go_renew = (Button) view.findViewById(R.id.go_renew);
                    TextView system_charge = (TextView) view.findViewById(R.id.system_charge);

                    // j is shown as plain digits: 7 becomes the text 7.
                    leftdays.setText(String.valueOf(j));
                    system_charge.setText("服务费为" + systemcharge + "元/年。服务热线：4000 -555 -000");


                    image_close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            myHomeTipDialog.dismiss();
                        }
                    });
                    go_renew.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            myHomeTipDialog.dismiss();
                            displayCheckCharge(ctx, 1);
                        }
                    });

            }
            return myHomeTipDialog;
    }

    //2.支付提示窗
    public AlertDialog displayCheckCharge(final Activity ctx, int i) {
        // Payment steps chosen by i. Step 1 offers the two options with the view ids
        // qrcode_payment and bank_transfer, which lead to steps 2 and 3. Both of those lead to
        // step 4, whose button only closes the dialog. Any other i leaves the dialog showing with
        // no custom view.
        String nowPageName = ctx.getClass().getName();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }
        final AlertDialog myHomeTipDialog = new AlertDialog.Builder(ctx).create();
        myHomeTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myHomeTipDialog.show();
        myHomeTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });

        // The width is computed once for all steps: 90% of the screen, so 972 px on a 1080 px wide
        // screen.
        Display display = ctx.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(
                (int) (metrics.widthPixels * 0.9),
                WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%

        // Each case inflates its own layout into the same already-showing dialog, and outside
        // touches are blocked in every step.
        switch (i) {
            case 1: {
                View view = ctx.getLayoutInflater().inflate(R.layout.expiryofcharge_remind2, null);

                myHomeTipDialog.setContentView(view, dialogLayoutParams);
                Window window = myHomeTipDialog.getWindow();
                myHomeTipDialog.setCanceledOnTouchOutside(false);
                window.setGravity(Gravity.CENTER_VERTICAL);
                ImageView image_close = (ImageView) view.findViewById(R.id.close_dialog);
                TextView qrcode_payment = (TextView) view.findViewById(R.id.qrcode_payment);
                TextView bank_transfer = (TextView) view.findViewById(R.id.bank_transfer);

                image_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                    }
                });
                qrcode_payment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                        // Each step dismisses itself before opening the next. That dismiss pops
                        // one queued entry, so a queued entry can show between steps.
                        displayCheckCharge(ctx, 2);


                    }
                });
                bank_transfer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                        displayCheckCharge(ctx, 3);

                    }

                });
            }
                break;
            case 2: {
                View view1 = ctx.getLayoutInflater().inflate(R.layout.expiryofcharge_remind3, null);

                myHomeTipDialog.setContentView(view1, dialogLayoutParams);
                Window window1 = myHomeTipDialog.getWindow();
                myHomeTipDialog.setCanceledOnTouchOutside(false);
                window1.setGravity(Gravity.CENTER_VERTICAL);
                ImageView image_close = (ImageView) view1.findViewById(R.id.close_dialog);
                ImageView wx_pay = (ImageView) view1.findViewById(R.id.wx_pay);
                ImageView zfb_pay = (ImageView) view1.findViewById(R.id.zfb_pay);

                Button startService = (Button) view1.findViewById(R.id.next);

                image_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                    }
                });
                startService.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // next moves to step 4, the last page of the sequence.
                        myHomeTipDialog.dismiss();
                        displayCheckCharge(ctx, 4);

                    }


                });


            }

            break;

            case 3:

            {
                View view1 = ctx.getLayoutInflater().inflate(R.layout.expiryofcharge_remind4, null);

                myHomeTipDialog.setContentView(view1, dialogLayoutParams);
                Window window = myHomeTipDialog.getWindow();
                myHomeTipDialog.setCanceledOnTouchOutside(false);
                window.setGravity(Gravity.CENTER_VERTICAL);
                ImageView image_close = (ImageView) view1.findViewById(R.id.close_dialog);
                Button startService = (Button) view1.findViewById(R.id.next);

                image_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                    }
                });
                startService.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                        displayCheckCharge(ctx, 4);

                    }


                });
            }
            break;

            case 4: {
                View view1 = ctx.getLayoutInflater().inflate(R.layout.expiryofcharge_remind5, null);

                myHomeTipDialog.setContentView(view1, dialogLayoutParams);
                Window window = myHomeTipDialog.getWindow();
                myHomeTipDialog.setCanceledOnTouchOutside(false);
                window.setGravity(Gravity.CENTER_VERTICAL);
                ImageView image_close = (ImageView) view1.findViewById(R.id.close_dialog);
                Button startService = (Button) view1.findViewById(R.id.next);

                image_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myHomeTipDialog.dismiss();
                    }
                });
                startService.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The last step's button only dismisses. This ends the sequence and lets
                        // the dismiss listener rebuild a queued request.
                        myHomeTipDialog.dismiss();

                    }


                });
            }
            break;


        }
        return myHomeTipDialog;
    }


    public AlertDialog showTipsLog(final Activity ctx) {
        // Login prompt kept in dlg1, apart from dlg, so it neither blocks the DialogInfo queue nor
        // is blocked by it, though its dismiss still rebuilds one queued entry. Register and login
        // both start their activity first and close the prompt afterwards.
        String nowPageName = ctx.getClass().getName();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }
        dlg1 = new AlertDialog.Builder(ctx).create();
        dlg1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg1.show();
        dlg1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });
        //使用自定义对话框样式
        View tv=ctx.getLayoutInflater().inflate(R.layout.tip_login,null);

        Display display = ctx.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                (int) (metrics.widthPixels * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);//假定dialog宽是屏幕的80%

        dlg1.setContentView(tv, layout);
        //设置点击对话框外部不消失
        dlg1.setCanceledOnTouchOutside(false);
        Window window = dlg1.getWindow();
        //设置显示位置
        window.setGravity(Gravity.CENTER);

        TextView tip_loging_register = tv.findViewById(R.id.tip_loging_register);
        TextView tip_loging_cancel = tv.findViewById(R.id.tip_loging_cancel);
        TextView tip_loging_sure = tv.findViewById(R.id.tip_loging_sure);
        tip_loging_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // RegisterActivity is started with startActivity, so no result comes back to ctx.
                Intent intent=new Intent(ctx, RegisterActivity.class);
                ctx.startActivity(intent);

                dlg1.dismiss();
            }
        });

        tip_loging_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
            }
        });
        tip_loging_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login uses startActivityForResult with request code 9999, so the
                // onActivityResult of ctx receives the login outcome under that code.
                Intent loginIntent = new Intent(ctx, LoginActivity.class);
                ctx.startActivityForResult(loginIntent, 9999);
                dlg1.dismiss();
            }
        });

        return dlg1;
    }
    /**
     * 农产品区设置价格的输入框
     */
    public AlertDialog setAgrcultureProductsPrice(final Activity ctx, final HashMap<String, String> price, final RetailPriceInf listener) {
        // Price form with three inputs prefilled from price under the keys 0, 1 and 2. Save passes
        // the trimmed texts to listener and closes the form. price may be null, but listener is
        // called without a null check and must be supplied.
        String nowPageName = ctx.getClass().getName();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();
        if (!TextUtils.equals(nowPageName, topActivity)) {
            return null;
        }

        final AlertDialog myHomeTipDialog = new AlertDialog.Builder(ctx).create();
        myHomeTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myHomeTipDialog.show();
        myHomeTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("setPrice","dialog dismiss");
            }
        });
        Display display = ctx.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                (int)(metrics.widthPixels * 0.9),
                WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%

        View view = ctx.getLayoutInflater().inflate(R.layout.agriculture_products_setprice_dlg, null);
        myHomeTipDialog.setContentView(view, layout);
        myHomeTipDialog.setCanceledOnTouchOutside(false);
        Window window = myHomeTipDialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its built-in content has no text field,
        // which keeps the soft keyboard from serving the EditTexts in this custom view. Clearing
        // the flag lets the input method appear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//解决输入框无输入法问题

        EditText agriculture_products_tradeprice = view.findViewById(R.id.agriculture_products_tradeprice);
        EditText agriculture_products_retailprice = view.findViewById(R.id.agriculture_products_retailprice);
        EditText agriculture_products_crowdraisingprice = view.findViewById(R.id.agriculture_products_crowdraisingprice);

        TextView agriculture_products_cancel = view.findViewById(R.id.agriculture_products_cancel);
        TextView agriculture_products_save = view.findViewById(R.id.agriculture_products_save);

        // A missing key or the value 0 leaves that field empty. For example, {0=12.5, 1=0} fills
        // only the first field, and the other two show their hints.
        if (price != null) {
            if (price.get("0") != null && !price.get("0").equals("0")) {
                agriculture_products_tradeprice.setText(price.get("0") + "");
            }
            if (price.get("1") != null && !price.get("1").equals("0")) {
                agriculture_products_retailprice.setText(price.get("1") + "");
            }
            if (price.get("2") != null && !price.get("2").equals("0")) {
                agriculture_products_crowdraisingprice.setText(price.get("2") + "");
            }
        }
        //取消按钮
        agriculture_products_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myHomeTipDialog.dismiss();
            }
        });
        //保存按钮
        agriculture_products_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The arguments follow the interface order: the first field, the second field,
                // then the third. The text is trimmed, so a field holding only spaces arrives as
                // an empty string.
                listener.getReilPrice(agriculture_products_tradeprice.getText().toString().trim(),
                        agriculture_products_retailprice.getText().toString().trim(),
                        agriculture_products_crowdraisingprice.getText().toString().trim());
                myHomeTipDialog.dismiss();

            }


        });
        return myHomeTipDialog;
    }


    /**
     * Account cancellation confirm. The right button works only after the risk checkbox is ticked.
     */
    public AlertDialog cancleAccountDlg(final DialogInfo info) {
        if (info == null || info.ctx == null) return null;

        if (dlg != null && dlg.isShowing()) {
            // 当前有对话框，保存起来，以便关闭对话框后再重新打开
            dlgStack.push(info);
            dlgReopen.put(info, () -> cancleAccountDlg(info));
            return null;
        }

        String nowPageName = info.ctx.getClass().getName();
        ActivityManager am = (ActivityManager) info.ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }

        dlg = new AlertDialog.Builder(info.ctx).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });

        //使用自定义对话框样式
        View tv=info.ctx.getLayoutInflater().inflate(R.layout.cancle_account_dlg,null);
        Display display = info.ctx.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                (int)(metrics.widthPixels * 0.9),
                WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%
        dlg.setContentView(tv, layout);

        //设置点击对话框外部消失
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        TextView content = tv.findViewById(R.id.dlg_content);
        Button cancleButton = tv.findViewById(R.id.dlg_cancle);
        Button submitButton = tv.findViewById(R.id.dlg_submit);
        final CheckBox check = (CheckBox) tv.findViewById(R.id.check);
        TextView tips = (TextView) tv.findViewById(R.id.tips);

        content.setText(info.contentText);
        // The content text is always red here, whatever colour the layout defines.
        content.setTextColor(Color.RED);
        cancleButton.setText(info.leftText);
        submitButton.setText(info.rightText);

        // 如果左边有监听，则设置点击响应
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (info.leftListener != null) {
                    info.leftListener.click();
                }
            }
        });

        // 如果右边有监听，则设置点击响应
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a tick, the dialog stays open and a short toast asks for agreement. With
                // a tick, the button behaves like the right button of displayDlg: it dismisses
                // first and then runs the optional callback.
                if (!check.isChecked()) {
                    Toast.makeText(info.ctx, "您还没有同意风险提示", Toast.LENGTH_SHORT).show();
                    return;
                }
                dlg.dismiss();
                if (info.rightListener!= null) {
                    info.rightListener.click();
                }
            }
        });

        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tips link opens the explanation page without dismissing, so the dialog and
                // its checkbox state are still there when the user comes back.
                Intent intent = new Intent(info.ctx, CancleAccountTipActivity.class);
                info.ctx.startActivity(intent);
            }
        });

        return dlg;
    }

    /**
     * Callback for the listener overload of displayCheckCharge. close runs after the notice has
     * been dismissed through its close icon.
     */
    public interface RenewInf {
        void close();
        void pay(int i);
    }
    /**
     * Same expiry notice as the overload without a listener, with two differences. The close icon
     * calls listener.close() after dismissing. In the expired layout, an empty systemcharge or the
     * text null hides the fee line instead of showing it.
     */
    public AlertDialog displayCheckCharge(final Activity ctx, boolean is, int j, String systemcharge, final RenewInf listener) {
        String nowPageName = ctx.getClass().getName();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivity = runningTaskInfos.get(0).topActivity.getClassName();

        Log.i("kkk", "topName="+topActivity+", specialName="+nowPageName);
        if (!TextUtils.equals(nowPageName, topActivity)){
            return null;
        }

        final AlertDialog myHomeTipDialog = new AlertDialog.Builder(ctx).create();
        myHomeTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myHomeTipDialog.show();
        myHomeTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlgStack != null && dlgStack.size()>0) {
                    // 重新打开对话框
                    dlgReopen.remove(dlgStack.pop()).run();
                }
                Log.i("sum","dialog dismiss");
            }
        });

        if (is) {
            //使用自定义对话框样式
            View view = ctx.getLayoutInflater().inflate(R.layout.expiryofcharge_remind0, null);

            Display display = ctx.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(
                    (int) (metrics.widthPixels * 0.9),
                    WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%
            myHomeTipDialog.setContentView(view, dialogLayoutParams);
            Window window = myHomeTipDialog.getWindow();
            myHomeTipDialog.setCanceledOnTouchOutside(false);
            window.setGravity(Gravity.CENTER_VERTICAL);

            ImageView image_close = (ImageView) view.findViewById(R.id.close_dialog);
            Button go_renew = (Button) view.findViewById(R.id.go_renew);
            TextView system_charge = (TextView) view.findViewById(R.id.system_charge);

            // Both an empty value and the four-letter text null hide the fee line; any other value
            // is shown after the prefix.
            if (!TextUtils.isEmpty(systemcharge) && !systemcharge.equals("null"))
                system_charge.setText("服务费为" + systemcharge);
            else
                system_charge.setVisibility(View.GONE);

            image_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myHomeTipDialog.dismiss();
                    // close() runs after dismiss, so listener must not be null whenever the close
                    // icon can be tapped.
                    listener.close();
                }
            });
            go_renew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myHomeTipDialog.dismiss();
                    // Renew does not call the listener; it goes straight to step 1 of the payment
                    // sequence.
                    displayCheckCharge(ctx, 1);
                }
            });

        } else {
            View view = ctx.getLayoutInflater().inflate(R.layout.expiryofcharge_remind1, null);

            Display display = ctx.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(
                    (int) (metrics.widthPixels * 0.9),
                    WindowManager.LayoutParams.WRAP_CONTENT);//dialog宽是屏幕的90%
            myHomeTipDialog.setContentView(view, dialogLayoutParams);
            Window window = myHomeTipDialog.getWindow();
            myHomeTipDialog.setCanceledOnTouchOutside(false);
            window.setGravity(Gravity.CENTER_VERTICAL);

            ImageView image_close = (ImageView) view.findViewById(R.id.close_dialog);
            TextView leftdays = (TextView) view.findViewById(R.id.leftdays);
            Button go_renew = (Button) view.findViewById(R.id.go_renew);
            TextView system_charge = (TextView) view.findViewById(R.id.system_charge);

            leftdays.setText(String.valueOf(j));
            system_charge.setText("服务费为" + systemcharge);


            image_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myHomeTipDialog.dismiss();
                    listener.close();
                }
            });
            go_renew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myHomeTipDialog.dismiss();
                    displayCheckCharge(ctx, 1);
                }
            });

        }
        return myHomeTipDialog;
    }

}
