/* Stand-in for XXPermissions' Permission names (com.hjq.permissions). */
package com.hjq.permissions;

/**
 * Holds only four of XXPermissions' many permission names.
 */
public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private Permission() {
    }
}
