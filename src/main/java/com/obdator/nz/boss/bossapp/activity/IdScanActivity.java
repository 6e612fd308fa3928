/*
 * Runs a camera screen that reads an ID card and returns the recognised fields to the screen that
 * started it. A tap on takePic asks the CameraSurfaceView for a picture, which comes back as a
 * string through picCallBack. A worker thread sends that string to the Youtu client and posts the
 * JSON reply to mHandler as message 4. On the main thread, mHandler parses the reply into
 * RspIdCardResult and, when its error message is "OK", sets it as the activity result and closes
 * the screen.
 */
package com.obdator.nz.boss.bossapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obdator.nz.boss.bossapp.BaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.RspIdCardResult;
import com.obdator.nz.boss.bossapp.camera.CameraCallBack;
import com.obdator.nz.boss.bossapp.camera.CameraSurfaceView;
import com.obdator.nz.boss.bossapp.camera.CameraTopRectView;
import com.obdator.nz.boss.bossapp.myview.SpinerPopWindow2;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.obdator.nz.boss.bossapp.youtu.Youtu;

import java.util.List;

import org.json.JSONObject;

public class IdScanActivity extends BaseActivity {

    private Button choose_card_type;
    private Button takePic;
    private List<String> list;
    private  CameraSurfaceView mCameraSurfaceView;
    private String typeId = "2";
    private String typeName = "二代身份证正面";
    private   SpinerPopWindow2<String> mSpinerPopWindow;
    private String carttypeUrl ="http://jisusfzsb.market.alicloudapi.com/idcardrecognition/type";
    private String getCardId="http://jisusfzsb.market.alicloudapi.com/idcardrecognition/recognize";
    private String APP_ID="";//优图应用
    private String SECRET_ID="";
    private String SECRET_KEY="";

    private CameraTopRectView rectOnCamera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idscan);
        // These are set before the camera callback is registered, and the worker thread reads the
        // fields each time a picture arrives.
        APP_ID="YOUR_APP_ID";
        SECRET_ID="YOUR_SECRET_ID";
        SECRET_KEY="YOUR_SECRET_KEY";
        initHead(null);
        tv_head.setText("身份证扫描");
        choose_card_type = (Button)findViewById(R.id.choose_card_type);
        takePic = (Button)findViewById(R.id.takePic);
        mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
        // Both buttons share one listener, which picks its action by view id.
        choose_card_type.setOnClickListener(onSingleClickListener);
        takePic.setOnClickListener(onSingleClickListener);
        mCameraSurfaceView.setCameraCallBack(new CameraCallBack() {
            @Override
            public void picCallBack(int camera, final String bm) {
                // A null picture starts no request and shows no message.
                if (bm!=null){
                    // The recognition request runs off the main thread because Android rejects
                    // network calls on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // prgProccessor gets 5 before the request and 2 on both ends: mHandler
                            // sends 2 for every message, and the catch block sends it on failure.
                            prgProccessor.sendEmptyMessage(5);
                            // A new client is built for each picture, using the keys held in the
                            // fields at that moment.
                            Youtu youtu = new Youtu(APP_ID, SECRET_ID, SECRET_KEY, "https://api.youtu.qq.com/youtu/");
                            try {
                                Log.d(tag,"=====================================");
                                Log.d(tag,"IdcardOcrVIP");
                                JSONObject object=youtu.IdcardOcrVIP (bm, 0);
                                Log.d(tag,object.toString ());
                                // Code 4 carries the reply as its JSON text, and mHandler's case 4
                                // casts obj back to String.
                                Message  mes=new Message ();
                                mes.what=4;
                                mes.obj=object.toString ();
                                mHandler.sendMessage(mes);

                            } catch (Exception e) {
                                e.printStackTrace();
                                prgProccessor.sendEmptyMessage(2);
                                // Toasts must be shown from the UI thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(IdScanActivity.this,"身份证识别失败,请重新扫描",Toast.LENGTH_SHORT).show ();
                                    }
                                });
                            }



                        }
                    }).start();
                }
            }
        });

    }


    private void getCartType(){
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs before the switch, so prgProccessor gets 2 whatever the message code is.
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                // Codes 1 and 3 show the same net_err text, and code 2 reports that no network is
                // available.
                case 1:
                    Toast.makeText(IdScanActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(IdScanActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(IdScanActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String obj=(String) msg.obj;
                    if (obj!=null){
                     // A null obj, or a null result from parsing, ends handling here and leaves
                     // the screen open.
                     RspIdCardResult   result =  JsonParseTools.fromJsonObject(obj,RspIdCardResult.class);
                        if (result!=null){
                            // Only an error message of exactly "OK" returns a result. Any other
                            // value keeps the activity open without a toast.
                            if (result.getErrormsg().equals("OK")){
                               Intent intent =  new Intent();
                                intent.putExtra("idCardInfo",result);
                                // -1 is the value of Activity.RESULT_OK, and the caller reads the
                                // card data from the "idCardInfo" extra.
                                setResult(-1,intent);
                                finish();
                            }
                        }
                    }
            }
        }
    };




    // 实现类，响应按钮点击事件
    BaseActivity.OnSingleClickListener onSingleClickListener = new BaseActivity.OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId ();
            if (id == R.id.takePic){
                // This only starts the capture. The picture arrives later, asynchronously, through
                // picCallBack.
                mCameraSurfaceView.takePicture();
            }
        }
    };
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener(){
        @Override
        public void onDismiss() {

        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long l) {
            // The popup is closed first. The chosen entry, list.get(position), then becomes the
            // button label and is shown in a toast.
            mSpinerPopWindow.dismiss();
            choose_card_type.setText(list.get(position));
            Toast.makeText(IdScanActivity.this, "点击了:" + list.get(position),
                    Toast.LENGTH_LONG).show();
        }

    };

}
