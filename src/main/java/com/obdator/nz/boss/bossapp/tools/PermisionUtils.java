/*
 * Checks and requests Android runtime permissions for an Activity through ActivityCompat. Each
 * method checks a permission with checkSelfPermission and, except verifyStoragePermissions, asks
 * for a set of permissions when it is missing. A request is asynchronous: the answer arrives later
 * in the Activity's onRequestPermissionsResult with the request code passed here. So a false
 * return only means a request was started, and the caller must check again after that callback.
 * Every request uses code 1 except the contacts request, which uses 321.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * 检测权限
 */
public class PermisionUtils {

    /**
     * 请求码
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    /**
     * 所需的全部权限
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CAMERA",
            "android.hardware.camera",
            "android.permission.READ_CONTACTS",
            "android.permission.CALL_PHONE"
    };

    //相机sensor等使用到的权限
    private static String[] PERMISSIONS_STORAGE2 = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.hardware.camera.autofocus"
    };

    //请求权限
    public static void verifyPermissions(Activity activity) {
        //权限检测
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        int locationPermission = ActivityCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
        // Write-storage and fine location are checked. If either is missing, the whole
        // PERMISSIONS_STORAGE2 set is requested.
        if (permission != PackageManager.PERMISSION_GRANTED
                || locationPermission != PackageManager.PERMISSION_GRANTED) {
            // Because only two permissions are checked, having both granted skips the request even
            // if others in the set, such as read storage, are still missing.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE2, REQUEST_EXTERNAL_STORAGE);
        }
    }

    //读写权限are available.
    public static boolean verifyStoragePermissions(Activity activity) {
        //权限检测
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Only checks and never shows a permission dialog, so on false the caller must request
        // access itself.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    //需要申请权限的，先申请，后续可以用
    public static boolean verifyStoragePermissions2(Activity activity) {
        //权限检测
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Only write storage is checked, but read and write are requested together.
        String[] PERMISSIONS_STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }


    public static void verifyCamraPermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.CAMERA");
        String[] PERMISSIONS_STORAGE = {
                "android.permission.CAMERA",
        };
        // Returns nothing, so callers cannot tell whether a dialog was shown; they must check
        // CAMERA again before using it.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    //检测联系人权限
    public static boolean verifyContactPermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS");
        String[] PERMISSIONS_CONTACT = {
                "android.permission.READ_CONTACTS"
        };
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 321 sets this request apart from the others, which all use code 1, so the result
            // callback can recognise a contacts answer by its code.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CONTACT, 321);
            return false;
        }
        return true;
    }


    //拨打电话权限
    public static boolean verifyCallPermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE");
        String[] PERMISSIONS_CALL = {
                "android.permission.CALL_PHONE"
        };
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Shares code 1 with the storage, camera and location requests, so the callback must
            // look at the permission names to tell them apart.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CALL, REQUEST_EXTERNAL_STORAGE);
            return false;
        }

        return true;
    }


    //get时添加定位权限
    public static boolean verifyLocationPermissions(Activity activity) {

        // Only coarse location is checked, yet fine and coarse are both requested; if coarse is
        // granted, the method returns true whether or not fine is.
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION");
        String[] PERMISSIONS_LOCATION = {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
        };
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION, REQUEST_EXTERNAL_STORAGE);
            return false;
        }

        return true;
    }

}
