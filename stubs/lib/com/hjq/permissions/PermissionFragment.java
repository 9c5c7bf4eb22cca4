// Stand-in for XXPermissions (com.hjq.permissions, not served): the headless fragment that asks for the
// permissions and reports them to the callback: first the overlay permission on its settings screen, then
// the others through requestPermissions.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_OVERLAY = 1024;
    private static final int REQUEST_RUNTIME = 1025;

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;
    private boolean mRequested;

    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        fragment.setRetainInstance(true);
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested) return;
        mRequested = true;
        // SYSTEM_ALERT_WINDOW is the only permission that gets a settings screen in this stub,
        // while XXPermissions also sends other special permissions, such as
        // MANAGE_EXTERNAL_STORAGE, to their own settings screens.
        if (mPermissions.contains(Permission.SYSTEM_ALERT_WINDOW)
                && !XXPermissions.isGranted(getActivity(), Permission.SYSTEM_ALERT_WINDOW)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY);
        } else {
            requestRuntimePermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OVERLAY) requestRuntimePermissions();
    }

    private void requestRuntimePermissions() {
        List<String> runtime = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!Permission.SYSTEM_ALERT_WINDOW.equals(permission)
                    && !XXPermissions.isGranted(getActivity(), permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            finish();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RUNTIME) finish();
    }

    /** Tells the callback what is granted and what is denied, and leaves. */
    private void finish() {
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            (XXPermissions.isGranted(activity, permission) ? granted : denied).add(permission);
        }
        boolean never = false;
        for (String permission : denied) {
            if (!Permission.SYSTEM_ALERT_WINDOW.equals(permission)
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                never = true;
            }
        }
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) mCallback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) mCallback.onDenied(denied, never);
    }
}
