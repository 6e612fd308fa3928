/*
 * Shows the account page. Each onResume checks the login state and swaps between the logged-in and
 * logged-out panels. When logged in, it requests a user summary, and userHandler parses the reply
 * under message code 4 to fill the profile fields. All row clicks go through one shared listener
 * that opens activities, shares, or shows confirm dialogs. Logout and account cancellation both
 * call clearDate before returning to the login screen. chooseDialog starts the camera or gallery,
 * and onActivityResult then shrinks the image, shows it as the avatar and saves a JPEG copy
 * through SaveBitmap.
 */
package com.obdator.nz.boss.bossapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseFragment;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.activity.AboutUsActivity;
import com.obdator.nz.boss.bossapp.activity.IntegralSettingActivity;
import com.obdator.nz.boss.bossapp.activity.LoginActivity;
import com.obdator.nz.boss.bossapp.activity.MyOrderActivity;
import com.obdator.nz.boss.bossapp.activity.PendingPaymentActivity;
import com.obdator.nz.boss.bossapp.activity.RegisterActivity;
import com.obdator.nz.boss.bossapp.activity.RegistrationAgreementActivity;
import com.obdator.nz.boss.bossapp.been.RspUserCenterResult;
import com.obdator.nz.boss.bossapp.been.RspUserInfo;
import com.obdator.nz.boss.bossapp.been.RspUserInquiryCenter;
import com.obdator.nz.boss.bossapp.been.UserInfo;
import com.obdator.nz.boss.bossapp.buying.TradeOrderListActivity;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.Constants;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.bossapp.tools.OperateUtils;
import com.obdator.nz.boss.bossapp.tools.ShareUtil;
import com.fxnz.myview.view.CircularImage;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nongzi.hyzd.com.fxnz.base.SDCardHelper;

public class MoreFragment extends BaseFragment {
    /**
     * Request code for the camera launched in chooseDialog; onActivityResult tells it apart from
     * REQUEST_PHOTO (3) by this value (2).
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x002;// 相机拍照标识
    public static final int REQUEST_PHOTO = 3;// 相册标识

    private TextView top_fragment_title;
    private LinearLayout top_fragment_right;

    private LinearLayout about_us_btn;
    private LinearLayout sale_order_btn;
    private LinearLayout cancel_account;

    /**
     * Editable profile fields: userHandler fills them from UserInfo and clearDate blanks them.
     */
    private EditText user_login_name, user_phone, user_email, user_company_name, user_company_contacts;
    private TextView user_authorization_code;
    private CircularImage user_head;
    private Button exit_button;

    private LinearLayout share_btn;
    private LinearLayout choose_head_img;
    private LinearLayout integral_set_ll;
    private LinearLayout registration_greement;//注册协议
    private TextView privacy_statement;//隐私协议

    private OperateUtils operateUtils;

    /**
     * Target file chosen when the camera is launched; it is kept in a field because
     * onActivityResult must find the same path again to read the captured photo.
     */
    private File file;
    /**
     * Absolute path of the last compressed avatar written by SaveBitmap, or null when saving
     * failed.
     */
    private String head_url;

    private MySharePreferences myspf;

    private TextView morefragment_register;
    private TextView morefragment_login;

    private LinearLayout customer_integration_paid;//客商已付款
    private LinearLayout customer_integration_pending_payment;//客商待付款

    private TextView inquiry_times, inquiry_count, inquiry_money;

    private LinearLayout login_true;
    private RelativeLayout login_false;

    //获取用户信息
    private Handler userHandler = new Handler() {
        // Codes 1 and 3 both show the network-error toast and 2 shows the no-network toast; only
        // code 4 carries a payload to parse.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    // Code 4 must carry the raw reply as a String in msg.obj, or this cast throws.
                    String json = (String) msg.obj;
                    BreezeLog.i("tag", json);

                    RspUserInfo rspUserInfo = (RspUserInfo) JsonParseTools.fromJsonObject(json, RspUserInfo.class);
                    // Only a parsed reply whose nested status is 2000 is used; a null parse, any
                    // other status or missing data leaves the fields unchanged without a message.
                    if (rspUserInfo != null && rspUserInfo.getStatus().getStatus() == 2000) {
                        if (rspUserInfo.getData() != null) {
                            UserInfo ui = rspUserInfo.getData();

                            user_login_name.setText(ui.getLoginName());
                            user_phone.setText(ui.getTel());
                            user_email.setText(ui.getEmail());
                            user_company_name.setText(ui.getBusEntName());
                            user_company_contacts.setText(ui.getUserName());
                            user_authorization_code.setText(ui.getBusEntId());
                            // Stores the contact name and head portrait through the preferences
                            // helper so other screens can read them.
                            myspf.saveUserName(ui.getUserName(), ui.getHeadPortrait());
                            // onClick picks its exit_button branch by comparing this exact label,
                            // so the logout text here must match the one checked there.
                            exit_button.setText(isLogin(getActivity()) ? "退出登录" : "登录");
                        }
                    }
                    break;
            }
        }
    };

    //更新客商信息
    private Handler mHandler = new Handler() {
        // Uses the same codes as userHandler, but code 4 parses a RspUserCenterResult and writes
        // three counters with unit suffixes. For example, a buy-order count of 5 shows as "5次" and
        // a trade amount of 12.5 shows as "12.5元".
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    Toast.makeText(getActivity(), getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    Toast.makeText(getActivity(), getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String json = (String) msg.obj;
                    BreezeLog.i("tag", json);

                    RspUserCenterResult rspUserCenterResult = (RspUserCenterResult) JsonParseTools
                            .fromJsonObject(json, RspUserCenterResult.class);
                    if (rspUserCenterResult != null
                            && rspUserCenterResult.getStatus().getStatus() == 2000) {
                        RspUserInquiryCenter uic = rspUserCenterResult.getData();
                        if (uic != null) {
                            inquiry_times.setText(uic.getBuyOrderCount() + "次");
                            inquiry_count.setText(uic.getTradeOrderCount() + "笔");
                            inquiry_money.setText(uic.getTradeAmount() + "元");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If no view was created, none of the fields below are bound and no listeners are set.
        if (getView() == null) {
            return;
        }

        top_fragment_title = (TextView) getView().findViewById(R.id.top_fragment_title);
        top_fragment_title.setText("更多 ");
        top_fragment_right = (LinearLayout) getView().findViewById(R.id.top_fragment_right);
        top_fragment_right.setVisibility(View.GONE);
        exit_button = (Button) getView().findViewById(R.id.exit_button);
        about_us_btn = (LinearLayout) getView().findViewById(R.id.about_us_btn);
        sale_order_btn = (LinearLayout) getView().findViewById(R.id.sale_order_btn);
        share_btn = (LinearLayout) getView().findViewById(R.id.share_ll);
        user_login_name = (EditText) getView().findViewById(R.id.user_login_name);
        user_phone = (EditText) getView().findViewById(R.id.user_phone);
        user_email = (EditText) getView().findViewById(R.id.user_email);
        user_company_name = (EditText) getView().findViewById(R.id.user_company_name);
        user_company_contacts = (EditText) getView().findViewById(R.id.user_company_contacts);

        user_head = (CircularImage) getView().findViewById(R.id.user_head);

        choose_head_img = (LinearLayout) getView().findViewById(R.id.choose_head_img);
        integral_set_ll = (LinearLayout) getView().findViewById(R.id.integral_set_ll);

        inquiry_times = (TextView) getView().findViewById(R.id.inquiry_times);
        inquiry_count = (TextView) getView().findViewById(R.id.inquiry_count);
        inquiry_money = (TextView) getView().findViewById(R.id.inquiry_money);
        user_authorization_code = (TextView) getView().findViewById(R.id.user_authorization_code);

        customer_integration_pending_payment = (LinearLayout) getView().findViewById(R.id.customer_integration_pending_payment);
        customer_integration_paid = (LinearLayout) getView().findViewById(R.id.customer_integration_paid);

        login_true = (LinearLayout) getView().findViewById(R.id.login_true);
        login_false = (RelativeLayout) getView().findViewById(R.id.login_false);

        morefragment_register = (TextView) getView().findViewById(R.id.morefragment_register);
        morefragment_login = (TextView) getView().findViewById(R.id.morefragment_login);

        registration_greement = (LinearLayout) getView().findViewById(R.id.registration_greement);
        privacy_statement = (TextView) getView().findViewById(R.id.privacy_statement);

        cancel_account = (LinearLayout) getView().findViewById(R.id.cancel_account);

        // Created here because userHandler and clearDate both use it; they must not run before
        // this point.
        myspf = new MySharePreferences(getActivity());

        top_fragment_right.setOnClickListener(onClick);
        about_us_btn.setOnClickListener(onClick);
        share_btn.setOnClickListener(onClick);
        sale_order_btn.setOnClickListener(onClick);
        exit_button.setOnClickListener(onClick);
        choose_head_img.setOnClickListener(onClick);
        integral_set_ll.setOnClickListener(onClick);

        customer_integration_pending_payment.setOnClickListener(onClick);
        customer_integration_paid.setOnClickListener(onClick);

        morefragment_register.setOnClickListener(onClick);
        morefragment_login.setOnClickListener(onClick);

        registration_greement.setOnClickListener(onClick);
        privacy_statement.setOnClickListener(onClick);

        cancel_account.setOnClickListener(onClick);

        // compressed depends on this helper, so an image result can only be handled after the
        // activity is created.
        operateUtils = new OperateUtils(getActivity());
    }

    /**
     * One listener serves every clickable row and dispatches on the clicked view id.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Shared across branches; each branch builds its own target activity before starting
            // it.
            Intent intent = null;
            switch (v.getId()) {
                case R.id.about_us_btn:
                    intent = new Intent(getActivity(), AboutUsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.share_ll:
                    ShareUtil.showShare(getActivity(), null, true);
                    break;
                case R.id.sale_order_btn:
                    intent = new Intent(getActivity(), TradeOrderListActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.exit_button:
                    // The branch is chosen by the button label rather than by isLogin. userHandler
                    // sets the label to the logout text, and clearDate resets it to the login
                    // text.
                    if (exit_button.getText().toString().trim().equals("退出登录")) {
                        DlgFactory factory = new DlgFactory();
                        DialogInfo info = new DialogInfo();
                        info.ctx = getActivity();
                        info.titleText = "提示";
                        info.rightText = "确定退出";
                        info.leftText = "取消";
                        info.contentText = "您确定退出吗？";
                        // Runs only when the user confirms. It clears the stored account, opens
                        // the login screen with extra "from" = 1, then finishes the host activity
                        // so Back does not return here.
                        info.rightListener = new ClickEvent() {

                            @Override
                            public void click() {
                                clearDate();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("from", 1);
                                startActivity(intent);

                                getActivity().finish();
                            }
                        };
                        factory.displayDlg(info);

                    } else {
                        // When the label is not the logout text, the code goes straight to the
                        // login screen with no confirmation, finishing the host activity the same
                        // way.
                        intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("from", 1);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;
                case R.id.choose_head_img:
                    chooseDialog();
                    break;
                case R.id.integral_set_ll:
                    // Integral settings, pending payments and paid orders are gated alike: open
                    // the screen when logged in, otherwise show the login prompt from tipLogin.
                    if (isLogin(getActivity())) {
                        intent = new Intent(getActivity(), IntegralSettingActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        tipLogin(getActivity());
                    }
                    break;
                case R.id.customer_integration_pending_payment://客商待付款
                    if (isLogin(getActivity())) {
                        intent = new Intent(getActivity(), PendingPaymentActivity.class);
                        getActivity().startActivity(intent);

                    } else {
                        tipLogin(getActivity());
                    }
                    break;
                case R.id.customer_integration_paid:
                    if (isLogin(getActivity())) {
                        intent = new Intent(getActivity(), MyOrderActivity.class);
                        getActivity().startActivity(intent);

                    } else {
                        tipLogin(getActivity());
                    }
                    break;
                case R.id.morefragment_register:
                    intent = new Intent(getActivity(), RegisterActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.morefragment_login:
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.registration_greement:
                    intent = new Intent(getActivity(), RegistrationAgreementActivity.class);
                    startActivity(intent);
                    break;
                case R.id.privacy_statement:
                    intent = new Intent(getActivity(), RegistrationAgreementActivity.class);
                    startActivity(intent);
                    break;
                case R.id.cancel_account:
                    // Account cancellation uses its own dialog builder, cancleAccountDlg. On
                    // confirmation it performs the same local steps as logout: clear the data,
                    // open the login screen with "from" = 1, and finish the host activity.
                    DlgFactory factory = new DlgFactory();
                    DialogInfo info = new DialogInfo();
                    info.ctx = getActivity();
                    info.titleText = "提示";
                    info.rightText = "是";
                    info.leftText = "否";
                    info.contentText = "您是否注销此账号，如果进行注销操作，系统将无法登陆，该账号信息会全部清空。请谨慎操作！";
                    info.rightListener = new ClickEvent() {

                        @Override
                        public void click() {

                            clearDate();

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("from", 1);
                            startActivity(intent);

                            getActivity().finish();
                        }
                    };
                    factory.cancleAccountDlg(info);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The summary request is sent with an empty parameter set.
        RequestParams params = new RequestParams();
        // Runs on every resume, so returning from the login or register screens refreshes the
        // panel and the profile data.
        if (isLogin(getActivity())) {
            login_true.setVisibility(View.VISIBLE);
            login_false.setVisibility(View.GONE);
            // Passes userHandler and code 4, the code under which userHandler parses the summary
            // JSON.
            requst(getActivity(), "https://api.example/any/rest/user/getSummary", userHandler, 4, params, "");
        } else {
            login_true.setVisibility(View.GONE);
            login_false.setVisibility(View.VISIBLE);
            // While logged out, every resume wipes the stored account and the visible fields
            // again.
            clearDate();
        }
    }

    /**
     * Removes account data from preferences, empties every profile field and resets the button
     * label. Because of the reset, the next click on exit_button skips the logout confirmation and
     * goes straight to login.
     */
    public void clearDate() {

        myspf.clearAccountInfo();
        user_login_name.setText("");
        user_phone.setText("");
        user_email.setText("");
        user_company_name.setText("");
        user_company_contacts.setText("");
        user_authorization_code.setText("");
        exit_button.setText("登录");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BreezeLog.i("moreActivity", "ondestroy");
    }

    /**
     * 在这方法判断用户拍照或者相册赋值
     */
    private void chooseDialog() {
        // Builds a bottom sheet for choosing the avatar source. The dialog is shown before its
        // content view and window attributes are set further down.
        final Dialog addPhotoDialog = new Dialog(getActivity(), R.style.Dialog_FS);
        addPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        addPhotoDialog.show();
        View view = getActivity().getLayoutInflater().inflate(R.layout.select_photo_test, null);
        view.findViewById(R.id.takepht).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 为确定外部存储卡已安装
                if (!SDCardHelper.isSDCardMounted()) {
                    Toast.makeText(getActivity(), "请插入sd卡", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Folder under external storage for captured photos, created on first use with
                    // all missing parents.
                    String path = Environment.getExternalStorageDirectory() + "/GoodOrder/files/medias";
                    File f = new File(path);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // The name comes from the current time in milliseconds, so each capture gets a
                    // fresh file and the field points at the newest one.
                    file = new File(path + "/" + System.currentTimeMillis() + ".jpg");
                    // 将File对象转换为Uri并启动照相程序
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    Uri.fromFile(file);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                }
                // The sheet closes whether or not the camera was started.
                addPhotoDialog.dismiss();
            }
        });
        view.findViewById(R.id.openglry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent innerIntent = new Intent(Intent.ACTION_PICK); // 用户选择
                innerIntent.setType("image/*");
                // Asks any app that can pick an image; the chosen content URI comes back in the
                // result intent under REQUEST_PHOTO.
                startActivityForResult(innerIntent, REQUEST_PHOTO);
                addPhotoDialog.dismiss();
            }
        });
        view.findViewById(R.id.close_select_pht).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addPhotoDialog.dismiss();
            }
        });
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the screen width so the sheet below can span it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        addPhotoDialog.setContentView(view);
        addPhotoDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = addPhotoDialog.getWindow().getAttributes();
        // The sheet takes the full screen width and only the height its content needs, anchored to
        // the bottom with the bottom_dlg animation.
        lp.width = dm.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Window w = addPhotoDialog.getWindow();
        w.setAttributes(lp);
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.bottom_dlg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches only on the request code, so the camera and gallery results each follow their
        // own branch.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                // 为确定外部存储卡已安装
                if (!SDCardHelper.isSDCardMounted()) {
                    // Storage can be unmounted between launch and return; in that case the handler
                    // returns early with a toast.
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Uses the file chosen at launch; nothing happens unless that file now exists on
                // disk.
                if (file != null) {
                    String path = file.getAbsolutePath();
                    if (path != null && !path.equals("") && file.exists()) {
                        head_url = compressed(path);
                    }
                }
                break;
            case REQUEST_PHOTO:
                Cursor cursor = null;
                try {
                    // Resolves the picked URI to a file path through the DATA column. Any
                    // exception, such as a null intent or an empty cursor, is printed, and the
                    // avatar stays unchanged.
                    Uri mImageCaptureUri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    cursor = getActivity().getContentResolver().query(mImageCaptureUri, proj, null, null, null);
                    cursor.moveToFirst();
                    String imgPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    // An empty path, which the column may yield for some providers, skips
                    // compression.
                    if (!TextUtils.isEmpty(imgPath)) {
                        head_url = compressed(imgPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        // The cursor is closed on both success and failure.
                        cursor.close();
                    }
                }
                break;
        }
    }

    private String compressed(String path) {
        // Returns the saved copy's path, or null when SaveBitmap could not write it; the preview
        // is updated either way.
        String headImgPath = null;
        // Passes the source path and the value 480 to the helper and shows the returned bitmap at
        // once.
        Bitmap bitmap = operateUtils.compressionFiller(path, 480);
        user_head.setImageBitmap(bitmap);// 显示图片
        // The file name is the current time in milliseconds; SaveBitmap adds the ".jpg" suffix.
        headImgPath = SaveBitmap(bitmap, "" + System.currentTimeMillis());
        return headImgPath;
    }

    /**
     * 这方保存图片
     *
     * @param mBitmap   图片
     * @param mBitEntAm 保存图片名字
     * @return 路径
     */
    public String SaveBitmap(Bitmap mBitmap, String mBitEntAm) {
        // 首先保存图片
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Returns null without writing when external storage is not mounted.
            return null;
        }

        // Creates the target folder and any missing parents on first use.
        File f = new File(Constants.filePath);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The name is appended directly to Constants.filePath, so that path has to end with a
        // separator for the file to land inside the folder.
        File file = new File(Constants.filePath + mBitEntAm + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // Writes a JPEG at quality 90 and flushes only when encoding succeeds. The stream is
            // closed on that path and on a false return alike, and the path is still returned.
            if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut)) {
                fOut.flush();
            }
            fOut.close();
        } catch (IOException e) {
            // Any IOException from opening, writing or closing the stream is printed and reported
            // as null.
            e.printStackTrace();
            return null;
        }

        // The absolute path of the written file; compressed stores it in head_url.
        return file.getAbsolutePath();
    }

}
