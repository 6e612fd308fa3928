package com.hjq.permissions;

import android.Manifest;

/** Stand-in for XXPermissions' Permission constants (the group the app checks). */
public final class Permission {
    private Permission() {
    }

    public static final class Group {
        public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

        private Group() {
        }
    }
}
