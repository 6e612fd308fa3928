/*
 * Drives a form that creates a supplier (type 1) or updates the supplier passed in the intent (any
 * other type), with optional license photos when the stored area code equals "430121". onCreate
 * reads the intent, fills the fields from supplierData and wires the shared onClick listener.
 * Photos come from the camera or the gallery through onActivityResult; each is compressed by
 * compressed and SaveBitmap, then getPicture appends it to both business_license_url and the grid
 * adapter. Saving validates the form, builds RequestParams and calls requst with mHandler, which
 * shows the outcome and finishes the activity on status 2000.
 */
package com.obdator.nz.boss.bossapp.menu;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.GridAdapter;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.been.RspSuppliersList;
import com.obdator.nz.boss.bossapp.tools.AinyContacts;
import com.obdator.nz.boss.bossapp.tools.Constants;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.MySharePreferences;
import com.obdator.nz.boss.bossapp.tools.OperateUtils;
import com.obdator.nz.boss.bossapp.tools.TypeDialogEvent;
import com.fxnz.myview.view.MyGridView;
import com.king.photo.util.ImageItem;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nongzi.hyzd.com.fxnz.base.AINYTools;
import nongzi.hyzd.com.fxnz.base.BaseData;
import nongzi.hyzd.com.fxnz.base.SDCardHelper;

public class AddSupplierActivity2 extends BaseActivity{
    private EditText add_supplier_company_name,add_supplier_main_products,add_supplier_phone,add_supplier_contact,add_supplier_address,add_supplier_number,add_supplier_business_license;
    private Button add_supplier_save;
    private TextView add_supplier_business_scope;
    private RspSuppliersList.SupplierData supplierData;
    /**
     * Comma-separated business scope ids, taken from supplierData in onCreate or replaced by the
     * scope dialog's callback, and sent as busScope on save.
     */
    private String busScopeId;
    public MySharePreferences mySharePreferences;
    private String areaCode;        //区划代码
    private LinearLayout add_supplier_ll;
    private MyGridView add_supplier_gridview;
    /**
     * Picked photos in the order they were added; its size is also the grid position of the add
     * tile, and each entry is uploaded as productImgName_ followed by its index.
     */
    private List<ImageItem> business_license_url = new ArrayList<>();
    /**
     * Read from the "type" extra with default 1; 1 means add and drives the add request and
     * message, 2 drives the update request and message.
     */
    private int type;
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    private GridAdapter adapter;
    private String photoPath;
    /**
     * Target file set by openCamera and read back when the camera result arrives; it stays null if
     * storage was not mounted when the camera started.
     */
    private File file;
    /**
     * Current delete-mode state of the grid, flipped on each long press while exactly one photo is
     * listed and pushed to the adapter.
     */
    private boolean isShowDelete;
    private OperateUtils operateUtils;
    public static final int REQUEST_PHOTO = 3;
    private String userId;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs before the switch for every message, so message 2 goes to prgProccessor for any
            // outcome, pairing with the message 1 sent before each request.
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 4:
                    // Message 4 carries the response body as a String; a null parse result skips
                    // all feedback and logging.
                    RspResult result = (RspResult) JsonParseTools.fromJsonObject((String) msg.obj, RspResult.class);
                    if (result != null) {
                        // Only status 2000 counts as success; any other status shows the server's
                        // message and keeps the form open for another try.
                        if (result.getStatus().getStatus() == 2000) {
                            switch (type){
                                case 1:
                                    Toast.makeText(AddSupplierActivity2.this,"添加成功",Toast.LENGTH_LONG).show();
                                    break;
                                case 2:
                                    Toast.makeText(AddSupplierActivity2.this,"修改成功",Toast.LENGTH_LONG).show();
                                    break;
                            }
                            // RESULT_OK lets the caller that started this activity for a result
                            // know the list changed; no data intent is attached.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(AddSupplierActivity2.this, result.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        BreezeLog.i(tag, result.toString());
                    }
                    break;
                case 2:
                    // Messages 2, 1 and 3 only show a toast; the form stays open and can be
                    // submitted again.
                    Toast.makeText(AddSupplierActivity2.this,getString(R.string.no_avilable_net),Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(AddSupplierActivity2.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(AddSupplierActivity2.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supplier2);
        initHead(null);
        tv_head.setText("新增供货商");
        top_right.setVisibility(View.GONE);
        userId = getIntent().getStringExtra("userId");
        supplierData = (RspSuppliersList.SupplierData) getIntent().getSerializableExtra("clientData");
        // Any type other than 1 gets the update title, but the save switch only sends for 1 and 2.
        type = getIntent().getIntExtra("type",1);
        if(type == 1){
            tv_head.setText("新增供货商");
        }else{
            tv_head.setText("更新供货商");
        }
        mySharePreferences = new MySharePreferences(AddSupplierActivity2.this);
        areaCode = mySharePreferences.getUserInfo1().getAreaCode();
        add_supplier_company_name = (EditText) findViewById(R.id.add_supplier_company_name);
        add_supplier_business_scope = (TextView) findViewById(R.id.add_supplier_business_scope);
        add_supplier_main_products = (EditText) findViewById(R.id.add_supplier_main_products);
        add_supplier_phone = (EditText) findViewById(R.id.add_supplier_phone);
        add_supplier_contact = (EditText) findViewById(R.id.add_supplier_contact);
        add_supplier_address = (EditText) findViewById(R.id.add_supplier_address);
        add_supplier_save = (Button) findViewById(R.id.add_supplier_save);
        add_supplier_number = (EditText) findViewById(R.id.add_supplier_number);
        add_supplier_ll = (LinearLayout) findViewById(R.id.add_supplier_ll);
        add_supplier_gridview = (MyGridView) findViewById(R.id.add_supplier_gridview);
        add_supplier_business_license = (EditText) findViewById(R.id.add_supplier_business_license);
        // Photo support depends on this branch: operateUtils, which compressed needs, and the grid
        // adapter, which getPicture needs, are only created here.
        if(areaCode.equals("430121")){
            add_supplier_ll.setVisibility(View.VISIBLE);
            operateUtils = new OperateUtils(AddSupplierActivity2.this);
            initGrid();
        }

        // supplierData comes from the "clientData" extra; when absent the fields stay empty and
        // busScopeId stays null.
        if(supplierData != null){
            add_supplier_company_name.setText(supplierData.getCompanyName());
            add_supplier_main_products.setText(supplierData.getSaleProducts());
            add_supplier_phone.setText(supplierData.getTel());
            add_supplier_contact.setText(supplierData.getContact());
            add_supplier_address.setText(supplierData.getAddress());
            add_supplier_number.setText(supplierData.getSupplyOnlyCode());
            add_supplier_business_license.setText(supplierData.getPesLicenseNum());
            if(!TextUtils.isEmpty(supplierData.getBusScope())){
                busScopeId = supplierData.getBusScope();
                // Each id is matched against the full list from AinyContacts.initbusScope, so
                // "1,3" yields the names of the entries with ids "1" then "3" in that order; ids
                // with no match are dropped, and every matching entry adds its name.
                String[] scopeIds = supplierData.getBusScope().split(",");
                List<BaseData> scopeList = AinyContacts.initbusScope();
                List<String> scopeName = new ArrayList<>();
                for (String id : scopeIds) {
                    for (int i = 0; i < scopeList.size(); i++) {
                        if (id.equals(scopeList.get(i).getId())) {
                            scopeName.add(scopeList.get(i).getName());
                        }
                    }
                }
                add_supplier_business_scope.setText(AINYTools.listToString(scopeName));
            }
        }

        add_supplier_business_scope.setOnClickListener(onClick);
        add_supplier_save.setOnClickListener(onClick);
    }

    private void initGrid(){
        add_supplier_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(AddSupplierActivity2.this,supplierData,1);
        add_supplier_gridview.setAdapter(adapter);
        add_supplier_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only the position one past the last picked photo opens chooseDialog: with no
                // photos that is position 0, with two photos position 2; taps on existing photos
                // do nothing.
                if (arg2 == business_license_url
                        .size()) {
                    chooseDialog();
                }
            }
        });
        add_supplier_gridview
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        // Delete mode toggles only when exactly one photo is listed; with zero or
                        // several photos a long press leaves isShowDelete unchanged.
                        if (business_license_url.size() == 1) {
                            if (isShowDelete) {
                                isShowDelete = false;
                                adapter.setIsShowDelete(isShowDelete);
                            } else {
                                isShowDelete = true;
                                adapter.setIsShowDelete(isShowDelete);
                            }
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
    }

    OnSingleClickListener onClick = new OnSingleClickListener() {

        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.add_supplier_business_scope:
                    DlgFactory d = new DlgFactory();
                    DialogInfo d_info = new DialogInfo();
                    d_info.ctx = AddSupplierActivity2.this;
                    d_info.titleText = "";
                    d_info.typeDialogEvent = new TypeDialogEvent() {
                        // The dialog hands back the chosen ids and display text together, so
                        // busScopeId and the label stay in step.
                        public void Choose(String id, String typeName) {
                            add_supplier_business_scope.setText(typeName);
                            busScopeId = id;
                        }
                    };
                    d.displayDlgBusinessScope(d_info);
                    break;

                case R.id.add_supplier_save:
                    // Only company name and phone are required; trimmed so input of spaces alone
                    // is rejected, while the values sent below keep their untrimmed text.
                    if(TextUtils.isEmpty(add_supplier_company_name.getText().toString().trim())){
                        Toast.makeText(AddSupplierActivity2.this,"供货商名称不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(TextUtils.isEmpty(add_supplier_phone.getText().toString().trim())){
                        Toast.makeText(AddSupplierActivity2.this,"联系电话不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RequestParams requestParams = new RequestParams();
                    switch (type){
                        case 1:
                            requestParams.put("companyName",add_supplier_company_name.getText().toString());
                            requestParams.put("tel",add_supplier_phone.getText().toString());
                            requestParams.put("contact",add_supplier_contact.getText().toString());
                            requestParams.put("address",add_supplier_address.getText().toString());
                            requestParams.put("saleProducts",add_supplier_main_products.getText().toString());
                            requestParams.put("busScope",busScopeId);
                            requestParams.put("supplyOnlyCode",add_supplier_number.getText().toString().trim());
                            requestParams.put("pesLicenseNum",add_supplier_business_license.getText().toString().trim());
                            if(areaCode.equals("430121")){
                                // Each listed photo goes through compressed again, so a new
                                // timestamped file is written per photo at send time and attached
                                // under an index-based key such as productImgName_0.
                                for (int i = 0; i < business_license_url.size(); i++) {
                                    String filePath = compressed(business_license_url.get(i).getImagePath());
                                    File f = new File(filePath);
                                    requestParams.put("productImgName_" + i, f);
                                }
                            }
                            prgProccessor.sendEmptyMessage(1);
                            requst(AddSupplierActivity2.this, "http://api.example/any/rest/supply/add", mHandler, 0, requestParams, "");
                            break;

                        case 2:
                            // The update request identifies the supplier by supplierData's id, so
                            // type 2 needs the "clientData" extra to be present.
                            requestParams.putParams("id",supplierData.getId());
                            prgProccessor.sendEmptyMessage(1);
                            requestParams.put("companyName",add_supplier_company_name.getText().toString());
                            requestParams.put("tel",add_supplier_phone.getText().toString());
                            requestParams.put("contact",add_supplier_contact.getText().toString());
                            requestParams.put("address",add_supplier_address.getText().toString());
                            requestParams.put("saleProducts",add_supplier_main_products.getText().toString());
                            requestParams.put("busScope",busScopeId);
                            requestParams.put("supplyOnlyCode",add_supplier_number.getText().toString().trim());
                            requestParams.put("pesLicenseNum",add_supplier_business_license.getText().toString().trim());
                            if(areaCode.equals("430121")){
                                // With the photo branch active, an empty photo list sends
                                // isDeleteImg "1" instead of any file parts.
                                if(business_license_url.size() == 0){
                                    requestParams.put("isDeleteImg","1");
                                }else{
                                    for (int i = 0; i < business_license_url.size(); i++) {
                                        String filePath = compressed(business_license_url.get(i).getImagePath());
                                        File f = new File(filePath);
                                        requestParams.put("productImgName_" + i, f);
                                    }
                                }
                            }
                            requst(AddSupplierActivity2.this, "http://api.example/any/rest/supply/updateForImgName", mHandler, 0, requestParams, "");
                            break;
                    }
                    break;
            }
        }
    };

    private void chooseDialog() {
        // Builds a full-width sheet anchored to the bottom of the screen offering camera, gallery
        // or cancel; every choice dismisses the dialog.
        final Dialog addPhotoDialog = new Dialog(AddSupplierActivity2.this, R.style.Dialog_FS);
        addPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addPhotoDialog.show();
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.select_photo_test, null);
        View view_takephoto_add = view.findViewById(R.id.takepht);
        view_takephoto_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openCamera();
                addPhotoDialog.dismiss();
            }
        });
        View view_openglry_add = view.findViewById(R.id.openglry);
        view_openglry_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_PICK with an image type returns a Uri handled under REQUEST_PHOTO in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");//相片类型
                startActivityForResult(intent, REQUEST_PHOTO);
                addPhotoDialog.dismiss();
            }
        });
        View view_cancel_add_takephoto = view
                .findViewById(R.id.close_select_pht);
        view_cancel_add_takephoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addPhotoDialog.dismiss();
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        addPhotoDialog.setContentView(view);
        addPhotoDialog.setCanceledOnTouchOutside(true);
        // Width is set to the display width in pixels and height to wrap content, after
        // setContentView so the layout applies to the inflated sheet.
        android.view.WindowManager.LayoutParams lp = addPhotoDialog
                .getWindow().getAttributes();
        lp.width = metrics.widthPixels;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        Window dialogWindow = addPhotoDialog.getWindow();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dlg);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // resultCode is not checked; a cancelled camera run is caught by the file checks below,
        // and a cancelled pick leaves data null so the exception handler takes it.
        switch (reqCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                if (SDCardHelper.isSDCardMounted()) {
                    // The camera writes into the file chosen in openCamera; the path and existence
                    // checks return silently when no photo was written there.
                    if (file == null) {
                        return;
                    }
                    String photoFile = file.getAbsolutePath();
                    if (photoFile == null || photoFile.equals("")) {
                        return;
                    }
                    if (!file.exists()) {
                        return;
                    }
                    // The compressed copy, not the camera's original, is what gets listed and
                    // later uploaded.
                    photoPath = compressed(photoFile);
                    getPicture(photoPath);
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case REQUEST_PHOTO:
                try {
                    Uri uri = data.getData();
                    // A Uri with an authority is resolved through the content resolver's DATA
                    // column; one without an authority is treated as a plain path via getPath.
                    if(!TextUtils.isEmpty(uri.getAuthority())){
                        //查询选择图片
                        Cursor cursor = getContentResolver()
                                .query(uri, new String[]{MediaStore.Images.Media.DATA},
                                        null, null, null);
                        //光标移动至开头 获取图片路径
                        String pathImage;
                        try {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            // The first row's DATA value is used; the cursor is closed in the
                            // finally block even when the column lookup throws.
                            cursor.moveToFirst();
                            pathImage = cursor.getString(column_index);
                        } finally {
                            cursor.close();
                        }
                        if(!TextUtils.isEmpty(pathImage)){
                            photoPath = compressed(pathImage);
                            getPicture(photoPath);
                        }
                    }else {
                        String pathImage = uri.getPath();
                        if(!TextUtils.isEmpty(pathImage)){
                            photoPath = compressed(pathImage);
                            getPicture(photoPath);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while resolving the picked image, including a null data intent,
                    // is printed and the photo is skipped without feedback.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Names the output after the current millisecond, compresses with
     * operateUtils.compressionFiller using 480, and returns SaveBitmap's path, which is null when
     * saving fails.
     */
    private String compressed(String mIconPath) {

        long time = System.currentTimeMillis();
        String fileName = time + "";
        Bitmap bmp = operateUtils.compressionFiller(mIconPath, 480);
        mIconPath = SaveBitmap(bmp, fileName);
        return mIconPath;
    }
    public String SaveBitmap(Bitmap bm, String picName) {
        // Returns null without writing when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File dir = new File(Constants.filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The picture name is appended directly to Constants.filePath, so a call with name
            // "1700000000000" writes Constants.filePath followed by "1700000000000.jpg".
            File file = new File(Constants.filePath + picName + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // JPEG at quality 90; the stream is flushed only when compress reports
                    // success, but is closed in every case.
                    if (bm.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {

                        fos.flush();
                    }
                } finally {
                    fos.close();
                }
                // The absolute path is returned even when compress returned false; only an
                // IOException yields null.
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
    private void openCamera() {
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (SDCardHelper.isSDCardMounted()) {
            // The file name is the current time to the second, e.g. 2024_01_05_09_30_12.jpg, so
            // two photos taken within one second get the same name.
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = format.format(new Date());
            String rootpath = Environment.getExternalStorageDirectory() + "/ydjBoss/files/medias";
            File filefilepath = new File(rootpath);
            if (!filefilepath.exists()) {
                filefilepath.mkdirs();
            }
            file = new File(filefilepath, filename + ".jpg");
            // Below API 24 a file Uri is passed as the output; from 24 on, a MediaStore row
            // holding the target path is inserted and its content Uri is passed instead.
            if (apiVersion < 24) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                // 适配安卓7.0
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                Uri uri = FxnzApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }
        // The camera is started even when storage is not mounted, then without an output Uri; the
        // result handler then shows the missing-storage toast.
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }
    public void getPicture(String path) {
        // A null path here means SaveBitmap could not write the compressed file, so the user is
        // told the picture was not saved.
        if (path == null) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem in = new ImageItem();
        in.setImagePath(path);
        // The photo is added to both the field list and the adapter; the two must grow together
        // because the add-tile check compares grid positions with business_license_url's size.
        business_license_url.add(in);
        adapter.addImg(in);
        adapter.notifyDataSetChanged();
    }
}
