package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' OnPermissionCallback. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Abstract in this stub, whereas XXPermissions gives onDenied an empty default body.
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
