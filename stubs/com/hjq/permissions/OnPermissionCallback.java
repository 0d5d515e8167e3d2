/* Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions). */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** @param all true when every permission asked for is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never true when one of them is denied for good (the system no longer asks) */
    void onDenied(List<String> permissions, boolean never);
}
