/*
 * Collects photos for seven kinds of licence application material and uploads them all in one
 * request. Each kind has a grid, an adapter and an ImageItem list. Tapping a grid's add position
 * records the kind in picture_from and opens a bottom sheet for camera or gallery.
 * onActivityResult compresses the chosen image into a new JPEG, and getPicture appends it to the
 * list and adapter that picture_from selects. On submit every stored image is compressed again and
 * sent under a per-kind indexed key, and resultHandler shows a confirmation dialog when the server
 * status is 2000.
 */
package com.obdator.nz.boss.bossapp.license;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.FxnzApplication;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.GridAdapter;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.tools.ClickEvent;
import com.obdator.nz.boss.bossapp.tools.Constants;
import com.obdator.nz.boss.bossapp.tools.DialogInfo;
import com.obdator.nz.boss.bossapp.tools.DlgFactory;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.tools.OperateUtils;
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

import nongzi.hyzd.com.fxnz.base.SDCardHelper;

/**
 * 立即办证流程第四个页面
 */
public class LicenseGuideFourActivity extends BaseActivity {
    /**
     * Seven grids, each paired with one list and one adapter below: business_license_gridview with
     * business_license_url and adapter, id_gridview with id_url and adapter2, and so on in
     * declaration order up to proof_document_gridview with proof_document_url and adapter7.
     */
    private MyGridView business_license_gridview,id_gridview,education_gridview,place_gridview,facilities_gridview,prove_gridview,proof_document_gridview;
    private Button submit_button;
    /**
     * Each list holds the images to upload for its kind. Its size is also the grid position that
     * opens the picker, so getPicture adds every item to the list and to the adapter together to
     * keep both counts equal.
     */
    private List<ImageItem> business_license_url = new ArrayList<>();
    private List<ImageItem> id_url = new ArrayList<>();
    private List<ImageItem> education_url = new ArrayList<>();
    private List<ImageItem> place_url = new ArrayList<>();
    private List<ImageItem> facilities_url = new ArrayList<>();
    private List<ImageItem> prove_url = new ArrayList<>();
    private List<ImageItem> proof_document_url = new ArrayList<>();
    /**
     * getPicture hands each adapter the same ImageItem object it stores in the matching list.
     */
    private GridAdapter adapter,adapter2,adapter3,adapter4,adapter5,adapter6,adapter7;
    /**
     * Written by chooseDialog before the picker opens and read by getPicture after the result
     * returns. It is one shared field, so a result always goes to the kind whose grid opened the
     * dialog most recently.
     */
    private int picture_from;     //添加照片的来源(1:营业执照，2：身份证，3：教育培训，4：经营场所，
                                    // 5：设施设备，6：房产证明，7：农药经营证明文件)

    private OperateUtils operateUtils;
    /**
     * Both codes are matched in onActivityResult. The gallery intent passes the literal 3, which
     * equals REQUEST_PHOTO.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int REQUEST_PHOTO = 3;  //从相册选择图片
    /**
     * file is the camera output target set by openCamera and checked in onActivityResult.
     * photoPath keeps the path of the last compressed image.
     */
    private File file;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_guide_four);
        // Registers this screen in the application's second activity list, the same list
        // exitActivity2 is called on after a successful submit.
        FxnzApplication.getInstance().addActivity2(this);
        initHead(null);
        tv_head.setText("提交材料清单");
        business_license_gridview = (MyGridView)findViewById(R.id.business_license_gridview);
        id_gridview = (MyGridView)findViewById(R.id.id_gridview);
        education_gridview = (MyGridView)findViewById(R.id.education_gridview);
        place_gridview = (MyGridView)findViewById(R.id.place_gridview);
        facilities_gridview = (MyGridView)findViewById(R.id.facilities_gridview);
        prove_gridview = (MyGridView)findViewById(R.id.prove_gridview);
        proof_document_gridview = (MyGridView)findViewById(R.id.proof_document_gridview);
        submit_button = (Button)findViewById(R.id.submit_button);
        // onCick is a field initialiser, so it already exists when onCreate runs.
        submit_button.setOnClickListener(onCick);

        operateUtils = new OperateUtils(this);

        // Must run after the findViewById calls above, because it dereferences every grid field.
        initGrid();

    }

    /**
     * 初始化GridView
     */
    private void initGrid(){
        // The transparent selector removes the pressed highlight. Only a tap at the position equal
        // to the current image count opens the picker, and taps on lower positions are ignored;
        // with two business licence images stored, only position 2 reacts.
        business_license_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        business_license_gridview.setAdapter(adapter);
        business_license_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == business_license_url.size()) {
                    //添加营业执照图片
                    chooseDialog(1);
                }
            }
        });

        // Same add-position rule for identity photos, category 2.
        id_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter2 = new GridAdapter(this);
        id_gridview.setAdapter(adapter2);
        id_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == id_url.size()) {
                    //添加身份证图片
                    chooseDialog(2);
                }
            }
        });

        // Same rule for training material, category 3.
        education_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter3 = new GridAdapter(this);
        education_gridview.setAdapter(adapter3);
        education_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == education_url.size()) {
                    //添加教育培训图片
                    chooseDialog(3);
                }
            }
        });

        // Same rule for business premises, category 4.
        place_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter4 = new GridAdapter(this);
        place_gridview.setAdapter(adapter4);
        place_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == place_url.size()) {
                    //添加经营场所图片
                    chooseDialog(4);
                }
            }
        });

        // Same rule for facilities, category 5.
        facilities_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter5 = new GridAdapter(this);
        facilities_gridview.setAdapter(adapter5);
        facilities_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == facilities_url.size()) {
                    //添加设施设备图片
                    chooseDialog(5);
                }
            }
        });

        // Same rule for property proof, category 6.
        prove_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter6 = new GridAdapter(this);
        prove_gridview.setAdapter(adapter6);
        prove_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == prove_url.size()) {
                    //添加房产证明图片
                    chooseDialog(6);
                }
            }
        });

        // Same rule for the business certificate documents, category 7.
        proof_document_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter7 = new GridAdapter(this);
        proof_document_gridview.setAdapter(adapter7);
        proof_document_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == proof_document_url.size()) {
                    //添加农药经营证明文件图片
                    chooseDialog(7);
                }
            }
        });

    }

    /**
     * 选择图片
     */
    private void chooseDialog(int from){
        // Stored before the dialog opens because the dialog is dismissed before the result
        // arrives; the category must outlive it.
        picture_from = from;
        final Dialog addPhotoDialog = new Dialog(this, R.style.Dialog_FS);
        addPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before its content and window attributes are set; the width, gravity
        // and animation below apply to this shown window.
        addPhotoDialog.show();
        View addPhotoView = this.getLayoutInflater().inflate(R.layout.select_photo_test,null);
        addPhotoView.findViewById(R.id.takepht).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                addPhotoDialog.dismiss();

            }
        });
        addPhotoView.findViewById(R.id.openglry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getAlbum = new Intent(Intent.ACTION_PICK);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, 3);
                addPhotoDialog.dismiss();
            }
        });
        addPhotoView.findViewById(R.id.close_select_pht).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPhotoDialog.dismiss();
            }
        });

        // The screen width from DisplayMetrics becomes the dialog width. Height -2 is
        // WRAP_CONTENT, and bottom gravity puts the dialog along the lower edge.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        addPhotoDialog.setContentView(addPhotoView);
        addPhotoDialog.setCanceledOnTouchOutside(true);
        /*将对话框宽度设为屏幕宽度*/
        WindowManager.LayoutParams layoutParams = addPhotoDialog.getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = -2;
        Window window = addPhotoDialog.getWindow();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dlg);

    }

    /**
     * 照相返回
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. The camera branch adds a picture only when the file created
        // by openCamera exists on disk, so a capture that wrote nothing adds no item.
        String picPath = "";
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                if (SDCardHelper.isSDCardMounted()) {
                    if (file != null) {
                        picPath = file.getAbsolutePath();
                        if (picPath != null && !picPath.equals("") && file.exists()) {
                            // The camera file is not uploaded directly; it is recompressed into a
                            // new file whose path goes into the list.
                            photoPath = compressed(picPath);
                            getPicture(photoPath);
                        }
                    }
                }else {
                    Toast.makeText(this,"未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;

            case REQUEST_PHOTO:
                try {
                    // A Uri with an authority is treated as a content Uri and queried for its DATA
                    // column to get a file path. Any other Uri uses its own path. Any exception,
                    // such as null data, is printed and nothing is added.
                    Uri uri = data.getData();
                    if (!TextUtils.isEmpty(uri.getAuthority())) {
                        //查询选择图片
                        Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                        try {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            //光标移动至开头 获取图片路径
                            cursor.moveToFirst();
                            // Only the first row is read, since a single picked image yields one
                            // row.
                            picPath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        if (!TextUtils.isEmpty(picPath)) {
                            photoPath = compressed(picPath);
                            getPicture(photoPath);
                        }
                    } else {
                        //是否选择，没选择图片
                        picPath = uri.getPath();
                        if (TextUtils.isEmpty(picPath)) {
                            return;
                        }
                        photoPath = compressed(picPath);
                        getPicture(photoPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shrinks the image through compressionFiller with 480 and saves it under the current
     * millisecond time, so each call writes a new file. It returns null when storage is unmounted
     * or writing throws, and getPicture reports that null as a save failure.
     */
    private String compressed(String path) {
        Bitmap bt = operateUtils.compressionFiller(path, 480);
        String str = System.currentTimeMillis() + "";
        String true_str = SaveBitmap(bt, str);
        return true_str;
    }

    /**
     * Writes a JPEG at quality 90 to Constants.filePath + bitName + ".jpg", creating the folder
     * first. The path is built by plain concatenation, so Constants.filePath must end with a
     * separator. The path is returned whether or not compress reports success; only an IOException
     * or unmounted storage gives null.
     */
    public String SaveBitmap(Bitmap mBitmap, String bitName) {
        // 判断是否有存储卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 判断文件夹是否存在，如果不存在则创建文件夹
            File file = new File(Constants.filePath);
            if (!file.exists()) {
                file.mkdirs();// 创建文件夹
            }
            File fileName = new File(Constants.filePath + bitName + ".jpg");// 图片名字
            try {
                // 打开一个文件输出流
                FileOutputStream fos = new FileOutputStream(fileName);
                // The inner finally closes the stream even when compress throws, and the
                // IOException still reaches the outer catch.
                try {
                    // 将图片保存为jpeg格式 第二个参数是压缩等级0-100，如果不想压缩就写100
                    if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                        // 将输出流的工作标志刷新
                        fos.flush();
                    }
                } finally {
                    // 关闭输出流
                    fos.close();
                }

                return fileName.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds a capture intent whose output goes to a timestamped file in the external medias
     * folder. With storage unmounted, the intent is started without EXTRA_OUTPUT and the file
     * field keeps its previous value.
     */
    private void openCamera(){
        int currentApiVersion = Build.VERSION.SDK_INT;
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (SDCardHelper.isSDCardMounted()) {
            // Names have one-second resolution, such as yyyy_MM_dd_HH_mm_ss.jpg, so two captures
            // in the same second get the same name.
            SimpleDateFormat timeformat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date date = new Date();
            String timstr = timeformat.format(date);
            String dirPath = Environment.getExternalStorageDirectory() + "/ydjBoss/files/medias";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            file = new File(dirFile, timstr + ".jpg");
            // Below API 24 a file Uri is passed. From API 24 on, a file Uri exposed to another app
            // throws FileUriExposedException, so a MediaStore row is inserted with DATA set to the
            // path and its content Uri is passed instead.
            if (currentApiVersion < 24) {
                //7.0
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                ContentValues cv = new ContentValues(1);
                cv.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                Uri photuUri = FxnzApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, photuUri);
            }

        }
        startActivityForResult(camera_intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     *
     * 获取照片或者照相后 放入数组
     */
    public void getPicture(String picturePath){
        // Null comes from SaveBitmap when storage is missing or writing failed.
        if (picturePath == null) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem imageItem = new ImageItem();

        // Values 1 to 7 select a list and adapter pair. Any other value, such as the default 0
        // before any dialog was opened, matches no case and adds nothing.
        switch (picture_from){
            case 1:
                //加入工商营业图片
                imageItem.setImagePath(picturePath);
                business_license_url.add(imageItem);
                adapter.addImg(imageItem);
                adapter.notifyDataSetChanged();
                break;

            case 2:
                //加入身份证图片
                imageItem.setImagePath(picturePath);
                id_url.add(imageItem);
                adapter2.addImg(imageItem);
                adapter2.notifyDataSetChanged();
                break;

            case 3:
                //加入教育培训图片
                imageItem.setImagePath(picturePath);
                education_url.add(imageItem);
                adapter3.addImg(imageItem);
                adapter3.notifyDataSetChanged();
                break;

            case 4:
                //加入经营场所图片
                imageItem.setImagePath(picturePath);
                place_url.add(imageItem);
                adapter4.addImg(imageItem);
                adapter4.notifyDataSetChanged();
                break;

            case 5:
                //加入设施设备图片
                imageItem.setImagePath(picturePath);
                facilities_url.add(imageItem);
                adapter5.addImg(imageItem);
                adapter5.notifyDataSetChanged();
                break;

            case 6:
                //加入房产证明图片
                imageItem.setImagePath(picturePath);
                prove_url.add(imageItem);
                adapter6.addImg(imageItem);
                adapter6.notifyDataSetChanged();
                break;

            case 7:
                //加入农药经营证明文件图片
                imageItem.setImagePath(picturePath);
                proof_document_url.add(imageItem);
                adapter7.addImg(imageItem);
                adapter7.notifyDataSetChanged();
                break;
        }
    }

    OnSingleClickListener onCick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()){
                //提交材料清单
                case R.id.submit_button:
                    // Every stored image is compressed again into a new file before upload. Keys
                    // are a kind prefix plus a zero-based index, so two identity photos become
                    // legalPersonIdentityCopyFiles_0 and legalPersonIdentityCopyFiles_1. A kind
                    // with no images adds no keys.
                    RequestParams params = new RequestParams();
                    for (int a = 0;a <business_license_url.size();a++){
                        String str = compressed(business_license_url.get(a).getImagePath());
                        params.put("busLicensePhotocopyFiles_" + a, new File(str));
                    }
                    for (int a = 0;a <id_url.size();a++){
                        String str = compressed(id_url.get(a).getImagePath());
                        params.put("legalPersonIdentityCopyFiles_" + a, new File(str));
                    }
                    for (int a = 0;a <education_url.size();a++){
                        String str = compressed(education_url.get(a).getImagePath());
                        params.put("educationTrainCopyFiles_" + a, new File(str));
                    }
                    for (int a = 0;a <place_url.size();a++){
                        String str = compressed(place_url.get(a).getImagePath());
                        params.put("busStatementMaterialsFiles_" + a, new File(str));
                    }
                    for (int a = 0;a <facilities_url.size();a++){
                        String str = compressed(facilities_url.get(a).getImagePath());
                        params.put("computersRetrospectFiles_" + a, new File(str));
                    }
                    for (int a = 0;a <prove_url.size();a++){
                        String str = compressed(prove_url.get(a).getImagePath());
                        params.put("houseRropertyFiles_" + a, new File(str));
                    }
                    for (int a = 0;a <proof_document_url.size();a++){
                        String str = compressed(proof_document_url.get(a).getImagePath());
                        params.put("pesticideBusinessCertificateFiles_" + a, new File(str));
                    }
                    // what=1 goes to the inherited prgProccessor before the request starts.
                    prgProccessor.sendEmptyMessage(1);
                    // requst is inherited. Its outcome comes back as messages on resultHandler,
                    // which this call passes in.
                    requst(LicenseGuideFourActivity.this, "http://api.service.example/any/rest/busApply/addBusApplyMaterialsDetailedByStepFive", resultHandler, 5, params, "");


                    break;
            }
        }
    };

    /**
     * what 1 and 3 show the network error text, and what 2 shows the no-network text. what 4
     * carries the JSON body, which is parsed into RspResult. An unparsable body, a status other
     * than 2000 or an unknown what shows nothing.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(LicenseGuideFourActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LicenseGuideFourActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3://网络问题
                    Toast.makeText(LicenseGuideFourActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4://数据返回
                    String data = (String) msg.obj;
                    BreezeLog.i("tag",data);
                    RspResult rspResult = (RspResult) JsonParseTools.fromJsonObject(data,RspResult.class);
                    if (rspResult != null){
                        // 2000 is the only status acted on. It opens a dialog whose right button
                        // calls exitActivity2; no left-button listener is set here.
                        if (rspResult.getStatus().getStatus() == 2000){
                            //提交申请成功！返回首页等待审核
                            DlgFactory dlgFactory = new DlgFactory();
                            DialogInfo dInfo = new DialogInfo();
                            dInfo.ctx = LicenseGuideFourActivity.this;
                            dInfo.titleText = "提示";
                            dInfo.rightText = "确定";
                            dInfo.leftText = "取消";
                            dInfo.contentText = "您的农药经营许可证申请已经提交，请等待审核。";
                            dInfo.rightListener = new ClickEvent() {
                                @Override
                                public void click() {
                                    FxnzApplication.getInstance().exitActivity2();
                                }
                            };
                            dlgFactory.displayDlg(dInfo);
                        }
                    }
                    break;
            }
        }
    };

}
