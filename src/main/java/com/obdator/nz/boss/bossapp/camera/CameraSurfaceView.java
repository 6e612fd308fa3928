/*
 * Shows a live preview from camera 0 on this surface and takes single JPEG shots on request.
 * openCamera opens the camera lazily, either when the surface appears or when takePicture is
 * called. The camera is held in one field until surfaceDestroyed stops and releases it. Each shot
 * overwrites the same file in the cache directory. The result reaches the registered callback
 * through picTaken, with null when the camera can't be opened or the file can't be written.
 */
package com.obdator.nz.boss.bossapp.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机预览：界面显示时打开后置摄像头预览，takePicture 拍一张 JPEG 存到缓存目录，
 * 再把文件路径交给 CameraCallBack（打不开摄像头或保存失败时为 null）
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Camera index passed to Camera.open, and reported back to the callback with every result.
     */
    private static final int CAMERA_ID = 0;
    private Camera camera;
    private CameraCallBack cameraCallBack;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering this view as the holder's callback is what starts the open-and-preview step
        // once the surface exists.
        getHolder().addCallback(this);
    }

    public void setCameraCallBack(CameraCallBack cameraCallBack) {
        this.cameraCallBack = cameraCallBack;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera can't be opened, no preview starts and the failure is only logged.
        if (openCamera()) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The null check lets destroy run after a failed open. Clearing the field makes the next
        // openCamera call open the camera afresh.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void takePicture() {
        if (!openCamera()) {
            picTaken(null);
            return;
        }
        // Only the JPEG callback is passed, so the data arrives as compressed JPEG bytes.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                String path = null;
                if (data != null) {
                    File file = new File(getContext().getCacheDir(), "idcard.jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                        path = file.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Preview stops after a capture, so it is restarted here to keep the view live
                    // for the next shot.
                    c.startPreview();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                picTaken(path);
            }
        });
    }

    private boolean openCamera() {
        // An already open camera is reused. A failed open leaves the field null, so the method
        // returns false.
        if (camera == null) {
            try {
                camera = Camera.open(CAMERA_ID);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return camera != null;
    }

    private void picTaken(String path) {
        // With no callback registered, the result is dropped.
        if (cameraCallBack != null) {
            cameraCallBack.picCallBack(CAMERA_ID, path);
        }
    }
}
