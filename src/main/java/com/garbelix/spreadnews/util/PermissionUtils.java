/*
 * Requests runtime permissions. requestPermissions checks each one; if all are granted the
 * listener is told at once, otherwise a headless PermissionFragment is added synchronously and
 * asks only for the missing ones. Its result callback collects the denied permissions, removes the
 * fragment, then reports either granted or the denied list. The activity passed in must be a
 * FragmentActivity.
 */
package com.garbelix.spreadnews.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 已授权直接回调, 否则通过一个无界面的Fragment申请并接收结果
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Also true for an empty permissions array.
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // Added with commitNow so the fragment is attached before requestPermissions is called on
        // it.
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    public static class PermissionFragment extends Fragment {
        /**
         * Set directly rather than through arguments; a fragment recreated by the system has a
         * null listener, which the callback checks.
         */
        OnPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            // grantResults matches permissions by index.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // Removed before the listener runs; commitAllowingStateLoss is used because the result
            // may arrive after the activity's state has been saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied.toArray(new String[0]));
            }
        }
    }
}
