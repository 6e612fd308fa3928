package com.obdator.nz.boss.bossapp.camera;

/**
 * 拍照结果回调
 */
public interface CameraCallBack {
    /**
     * @param camera 拍照所用摄像头的编号
     * @param bm     照片（JPEG）文件的路径，没有拍到照片时为 null
     */
    void picCallBack(int camera, String bm);
}
