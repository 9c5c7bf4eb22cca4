// Stand-in for XXPermissions (com.hjq.permissions, not served): permission names, as XXPermissions spells them.
package com.hjq.permissions;

public final class Permission {

    private Permission() {
    }

    /** Drawing over other apps: a special permission, granted on the system's settings screen. */
    public static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
}
