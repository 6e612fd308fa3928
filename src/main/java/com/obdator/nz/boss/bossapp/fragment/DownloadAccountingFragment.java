/*
 * Offers a separate bookkeeping app from one button. If the app is installed, the button starts
 * it. Otherwise, when external storage is mounted, it downloads the app's package with a progress
 * dialog and then opens the system installer. The download sends the saved account as credentials.
 * On completion, down hands the work to a Handler, which closes the dialog and calls update to
 * build the install intent.
 */
package com.obdator.nz.boss.bossapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.model.UserInfoData;
import com.obdator.nz.boss.bossapp.tools.Constants;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.veldedor.request.XRequest;
import com.veldedor.request.base.Request;
import com.veldedor.request.config.DataType;
import com.veldedor.request.impl.OnRequestListenerAdapter;
import com.veldedor.request.network.HttpException;
import com.veldedor.request.utils.CLog;

import java.io.File;
import java.util.Map;

/**
 * 下载记账软件
 */
public class DownloadAccountingFragment extends BaseFragment {

    /**
     * The button that starts or downloads the bookkeeping app.
     */
    private Button download_accounting;
    /**
     * The progress dialog is created anew for each download and shared with the download
     * callbacks, down and update.
     */
    private ProgressDialog pBar;
    /**
     * Created with the fragment, so the Runnable posted by down runs on the looper of the thread
     * that built the fragment, whatever thread delivers onDone.
     */
    private Handler handler1 = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_accounting,container, false);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        download_accounting = (Button) view.findViewById(R.id.btn_download_accounting);
        download_accounting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已安装
                if(isAppInstalled(getActivity())){
                    //启动跳转
                    PackageManager packageManager = getActivity().getPackageManager();
                    // Starts the installed bookkeeping app through its launch intent.
                    Intent intent = packageManager.getLaunchIntentForPackage("com.obdator.nz.bookkeeping");
                    startActivity(intent);
                }else{
                    //判断SD卡是否可用
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        downloadFile();
                    } else{
                        Toast.makeText(getActivity(), "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void downloadFile() {
        pBar = new ProgressDialog(getActivity()); //进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog can't be dismissed by the user; only the failure callback or down closes it.
        pBar.setCancelable(false);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();
        //账号
        UserInfoData userinfo = new MySharePreferences(this.getActivity()).getAccountInfo();
        // Stays empty when no account or user name is stored; otherwise it is "name:password",
        // e.g. user "a" with password "b" gives "a:b".
        String auth = "";
        if(userinfo != null && !TextUtils.isEmpty(userinfo.getUserName())){
            auth = userinfo.getUserName() + ":" +userinfo.getPassword();
        }
        //下载目录
        String filePath = Constants.filePath;
        File files = new File(filePath);

        // The target directory is created before the download so the file can be written into it.
        if (!files.exists()) {
            files.mkdirs();
        }
        // Saves the file as accounting.apk in Constants.filePath, the same path that update later
        // opens.
        XRequest.getInstance().download(getActivity(), FxnzApplication.DOWNLOAD_URL, filePath, "accounting.apk", new OnRequestListenerAdapter<File>() {
                    @Override
                    public void onRequestDownloadProgress(Request<?> request, long currentSize, long totalSize) {
                        CLog.i("正在下载， 当前进度：%d , 总大小 : %d", currentSize, totalSize);
                        // The dialog's maximum and position follow the byte counts, e.g. 2048 of
                        // 4096 bytes shows the bar half full.
                        pBar.setMax((int) totalSize);
                        pBar.setProgress((int) currentSize);
                    }

                    @Override
                    public void onDone(Request<?> request, Map<String, String> headerFields, File result, DataType dataType) {
                        CLog.i("下载完成 : %s", result != null ? result.toString() : "获取File为空");
                        // The dialog work is posted through down and not done here.
                        down();
                    }

                    @Override
                    public void onRequestFailed(Request<?> request, HttpException exception) {
                        super.onRequestFailed(request, exception);
                        // On failure the dialog is closed and the library's error text is shown;
                        // nothing is installed.
                        pBar.cancel();
                        Toast.makeText(getActivity(), exception.getHttpErrorText(), Toast.LENGTH_SHORT).show();
                    }
                },
                auth);
    }

    void down() {
        // Closing the dialog and starting the installer run together in one posted step.
        handler1.post(new Runnable() {
            public void run() {
                pBar.cancel();
                update();
            }
        });

    }

    void update() {
        String filePath = Constants.filePath;

        // From API 24 (Android 7.0) the APK is shared as a content Uri through FileProvider, with
        // a read grant for the installer; older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) { // 判断版本是否在7.0以上
            try {
                // The authority must match the FileProvider registered for this app, or
                // getUriForFile throws and the catch below only prints the error.
                Uri apkUri = FileProvider.getUriForFile(getActivity(), "com.obdator.nz.boss.bossapp.fileprovider", new File(filePath, "accounting.apk"));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(filePath, "accounting.apk")), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * 检测app是否已安装
     */
    private boolean isAppInstalled(Context context) {
        // Asking for the package info of the bookkeeping app's package: it counts as installed
        // unless the lookup throws NameNotFoundException.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        boolean install = true;
        try {
            packageManager.getPackageInfo("com.obdator.nz.bookkeeping", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            install = false;
        }
        return install;
    }
}
