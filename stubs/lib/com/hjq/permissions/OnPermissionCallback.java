// Stand-in for XXPermissions (com.hjq.permissions, not served): the result of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all (all == true) of the asked permissions are granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Some of the asked permissions are denied; never: the user said not to ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
