/*
 * Forwards the permission library's grant and denial callbacks into GalveLorEquipActivity's static
 * handlePermissionResult, passing along the stored activity.
 */
package app.galvelor;

import com.hjq.permissions.OnPermissionCallback;

import com.peldarex.elves.page.tool.sight.GalveLorEquipActivity;

import java.util.List;

final public class GalveLorEquipCallback implements OnPermissionCallback {

    public final GalveLorEquipActivity activity;

    public GalveLorEquipCallback(GalveLorEquipActivity activity) {
        this.activity = activity;
    }

    @Override public final void onGranted(List<String> permissions, boolean allGranted) {
        // A partial grant also arrives here with allGranted false, so the handler has to check
        // that flag rather than assume success.
        GalveLorEquipActivity.handlePermissionResult(activity, permissions, allGranted);
    }

    /**
     * A refusal reaches the same handler, with allGranted false.
     */
    @Override public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        // doNotAskAgain is dropped, so the handler cannot tell a permanent refusal from a one-time
        // one.
        GalveLorEquipActivity.handlePermissionResult(activity, permissions, false);
    }
}
