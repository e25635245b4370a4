/*
 * Compares the installed version code with the server's and offers an update when the server's is
 * higher. It posts an empty form to GET_VERSION and, on success, parses "versionp" as an int and
 * compares it with the package versionCode. When the server value is greater, it shows a
 * ConfirmDialog whose confirm action opens a fixed store page with ACTION_VIEW. The no-data,
 * failure and error callbacks do nothing, so in those cases the check ends without telling the
 * user.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.common.dialog.ConfirmDialog;

import java.io.IOException;

import okhttp3.FormBody;

/**
 * 检测应用版本，是否需要升级
 */
public class UpdateUtil {
    public static void updateApp(final Context context) {
        // The request carries no parameters; the server answers with its current version only.
        FormBody body = new FormBody.Builder().build();
        OkhttpUtils.RequestCallback callback = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                //处理http返回数据
                JSONObject object = JSON.parseObject(data);
                // versionp must be a JSON string holding a decimal integer: "12" against an
                // installed 11 shows the dialog, while 12 or higher installed shows nothing.
                // parseInt throws NumberFormatException on other text, which the catch below does
                // not handle.
                final String version = (String) object.get("versionp");
                PackageManager pm = context.getPackageManager();
                try {
                    // Looks up this app's own package, so the NameNotFoundException branch only
                    // prints the stack trace.
                    PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                    int nowVersion = info.versionCode;
                    if (nowVersion < Integer.parseInt(version)) {
                        // The dialog comes from the constructor alone; only onSure is overridden
                        // here, so cancelling takes no update action.
                        new ConfirmDialog(context, "发现新版本，是否更新?", "更新", "取消") {
                            @Override
                            public void onSure() {
                                // The confirm action hands the store page to whatever app handles
                                // ACTION_VIEW for that URI.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse("http://zhushou.360.cn/detail/index/soft_id/3911394?recrefer=SE_D_%E9%A1%BA%E9%A3%8E%E5%87%BA%E8%A1%8C");
                                intent.setData(content_url);
                                context.startActivity(intent);
                            }
                        };
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoData() {
                //没有返回数据
            }

            @Override
            public void onFail(IOException e) {
                //请求失败
            }

            @Override
            public void onError() throws IOException {
                //http返回错误
            }
        };
        //请求网络，传入URL，body
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.GET_VERSION, body, callback);
    }
}
