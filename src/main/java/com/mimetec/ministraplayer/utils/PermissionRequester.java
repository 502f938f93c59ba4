package com.mimetec.ministraplayer.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks an activity's (or a fragment's) user for the permissions it lacks. */
public class PermissionRequester {
    public Activity activity;
    public Fragment fragment;
    public String[] permissions;
    public int requestCode;
    /** Told of the answer; none when the caller doesn't wait for it. */
    public Object callback;
    public boolean shouldShowRationale;

    public PermissionRequester(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public Context getContext() {
        return activity != null ? activity : fragment.getActivity();
    }

    public String[] getDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
