/*
 * Runtime-permission helper tied to one activity: askPermission requests only the permissions not
 * yet granted, and the activity must forward its onRequestPermissionsResult here. The listener set
 * with registerPermissionListener fires only when the result has request code 100 and every
 * permission in it was granted. A denial, or a request made with another code, calls nothing.
 * unregisterRootActivityAndSubscriber drops the activity, the context and the listener.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限：申请未授予的权限，全部授予后通知监听者
 */
public class PermissionUtils {
    public static final String location = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String call = Manifest.permission.CALL_PHONE;
    public static final String carmera = Manifest.permission.CAMERA;
    public static final String writeExternal = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String readExternal = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final int REQUEST_CODE_PERMISSION = 100;

    private Activity mActivity;
    private Context mContext;
    private IPermissionFinish mPermissionFinish;

    public PermissionUtils(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
    }

    /**
     * With location already granted, asking for location and call requests only call; when all are
     * granted no request is made and the listener is not called, so check checkPermission first.
     */
    public void askPermission(String[] permissions, int requestCode) {
        List<String> needs = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(new String[]{permission}))
                needs.add(permission);
        }
        if (!needs.isEmpty())
            ActivityCompat.requestPermissions(mActivity, needs.toArray(new String[0]), requestCode);
    }

    /**
     * True only if every permission given is granted; an empty array gives true.
     */
    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public void registerPermissionListener(IPermissionFinish permissionFinish) {
        mPermissionFinish = permissionFinish;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with no results and counts as not granted.
        if (requestCode != REQUEST_CODE_PERMISSION || grantResults.length == 0)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        // registerPermissionListener must have been called before a granted result arrives.
        mPermissionFinish.permissionSuccess();
    }

    public void unregisterRootActivityAndSubscriber() {
        mActivity = null;
        mContext = null;
        mPermissionFinish = null;
    }

    public interface IPermissionFinish {
        void permissionSuccess();
    }
}
