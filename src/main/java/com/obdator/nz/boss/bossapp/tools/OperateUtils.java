/*
 * Loads a photo no wider than a given number of pixels, in two steps: a coarse subsampled decode,
 * then an exact resize.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片处理：按宽度压缩读入照片
 */
public class OperateUtils {
    private final Activity activity;

    public OperateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 读入图片，宽度不超过 maxWidth（像素），读不出时返回 null
     */
    public Bitmap compressionFiller(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the image size into options.outWidth and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the image would still be at least maxWidth wide after the
        // next halving, so the decoded bitmap stays at least maxWidth wide when the source is. For
        // example, a width of 4000 with maxWidth 720 stops at sample 4, which decodes to about
        // 1000 pixels wide.
        while (options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        // Keeps the aspect ratio, and multiplying before dividing keeps integer precision; for
        // example, 1000x750 scaled to width 720 gives height 540.
        int height = bitmap.getHeight() * maxWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }
}
