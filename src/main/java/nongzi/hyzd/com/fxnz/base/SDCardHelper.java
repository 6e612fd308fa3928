package nongzi.hyzd.com.fxnz.base;

import android.os.Environment;

/**
 * SD 卡状态。
 */
public class SDCardHelper {

    /**
     * 外部存储已挂载且可读写时返回 true。
     */
    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
