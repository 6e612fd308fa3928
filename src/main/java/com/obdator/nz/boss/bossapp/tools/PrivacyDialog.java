/*
 * Shows a two-step consent flow built from platform dialogs. yinsiDialog reads a bundled text
 * asset through initAssets and getString and shows it in a large dialog. Confirming there calls
 * agree() on the supplied callback, while declining opens the shorter follow-up from yinsiDialog2
 * and then closes the first dialog. In the follow-up, the submit button calls agree() and the
 * cancel button calls disagree(). Neither dialog can be closed by a back press or an outside tap,
 * and a null callback just means the buttons close dialogs without notifying anyone.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdator.nz.boss.bossapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 隐私弹框
 */

public class PrivacyDialog {

    /**
     * Must run on the UI thread with a live Activity, since it creates and shows a window at once.
     * Each call builds a new dialog, so two calls stack two dialogs.
     */
    public static void yinsiDialog(final Activity act,final PrivacyClickEvent privacyClickEvent) {
        AlertDialog builder = new AlertDialog.Builder(act, R.style.DialogTheme).create();
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Dialog finalBuilder = builder;
        // Shown before setContentView because AlertDialog installs its own layout while it is
        // first created on show. A view set earlier would be replaced, while one set afterwards
        // swaps in the custom layout. The no-title request above has to come before this show.
        finalBuilder.show();
        // Gives null if the asset cannot be opened. The read happens synchronously on the calling
        // thread.
        String data = initAssets(act, "yszc.txt");
        View dialog_v = LayoutInflater.from(act).inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView title = (TextView) dialog_v.findViewById(R.id.tv_title);
        title.setText("温馨提示");
        TextView content = (TextView) dialog_v.findViewById(R.id.tv_content);
        content.setText(data);
        Button bt_sure = (Button) dialog_v.findViewById(R.id.tv_sure);
        Button bt_cancle = (Button) dialog_v.findViewById(R.id.tv_cancle);

        //获得屏幕的宽与高等参数
        Display d = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        // Sizes the content to 90% of screen width and 70% of height, truncated to whole pixels;
        // on a 1080x1920 display that is 972x1344.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (0.9 * displayMetrics.widthPixels), (int) (0.7 * displayMetrics.heightPixels));
        builder.setContentView(dialog_v, params);
        // Together with the next line, this leaves the two buttons as the only way to close the
        // dialog.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        // A transparent window background lets the inflated layout's own background show instead
        // of the theme's default dialog background.
        finalBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agree() runs before dismiss, so the callback runs while this dialog is still on
                // screen.
                if (privacyClickEvent != null) {
                    privacyClickEvent.agree();
                }
                if (finalBuilder != null && finalBuilder.isShowing()) {
                    finalBuilder.dismiss();
                }
            }
        });
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow-up is shown before this dialog is dismissed, so one of the two
                // consent dialogs is always visible.
                yinsiDialog2(act,privacyClickEvent);
                if (finalBuilder != null && finalBuilder.isShowing()) {
                    finalBuilder.dismiss();
                }
            }
        });
    }

    /**
     * Opens the named file from the Activity's assets and decodes it with getString. If opening
     * throws IOException, the trace is printed and null is returned.
     */
    public static String initAssets(Activity act,String yinsi){
        String s = null;
        try {
            s = getString(act.getAssets().open(yinsi));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * Decodes the stream as UTF-8 line by line and appends "\n" after every line, so "a\r\nb"
     * becomes "a\nb\n" and an empty stream gives "". A read error stops the loop and returns
     * whatever was read so far. The reader, and with it the stream, is closed in finally.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    /**
     * Follow-up dialog that is 80% of screen width (864 px on a 1080-wide display), with its
     * height wrapping the content. Like the first dialog, it is shown before its content is set.
     */
    public static void yinsiDialog2(final Activity act, final PrivacyClickEvent privacyClickEvent) {
        final Dialog dlg = new AlertDialog.Builder(act, R.style.DialogTheme).create();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.show();
        View view = act.getLayoutInflater().inflate(R.layout.dlg_content, null);
        //获得屏幕的宽与高等参数
        Display d = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        //设置宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (0.8 * displayMetrics.widthPixels), LinearLayout.LayoutParams.WRAP_CONTENT);
        dlg.setContentView(view, params);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        TextView dlg_conent = (TextView) view.findViewById(R.id.dlg_content);
        Button dlg_cancle = (Button) view.findViewById(R.id.dlg_cancle);
        Button dlg_submit = (Button) view.findViewById(R.id.dlg_submit);
        dlg_conent.setText("进入农资管理宝前，需先同意隐私声明，否则将退出应用");
        dlg_cancle.setText("退出应用");
        dlg_submit.setText("同意并继续");

        dlg_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before calling disagree(), so the dialog is already gone when
                // the callback runs.
                dlg.dismiss();
                if (privacyClickEvent != null) {
                    privacyClickEvent.disagree();
                }
            }
        });
        dlg_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit keeps the same order as the first dialog's confirm: the callback runs
                // first, then the dismiss.
                if (privacyClickEvent != null) {
                    privacyClickEvent.agree();
                }
                dlg.dismiss();
            }
        });
    }

}
