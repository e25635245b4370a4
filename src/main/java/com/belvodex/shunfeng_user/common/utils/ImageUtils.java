/*
 * Image helpers: loadCirclePic downloads a picture through the shared OkhttpUtils client and shows
 * it as a circle. showChoosePicture offers the camera or the gallery through a TakePhoto instance
 * with compression turned on.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {
    /**
     * 加载圆形图片：先显示占位图，下载成功后换成圆形图片；失败则保留占位图
     */
    public static void loadCirclePic(final Context context, String url, final ImageView imageView, int placeholder) {
        // The placeholder is set at once, so it stays if the download fails or the image cannot be
        // decoded.
        imageView.setImageResource(placeholder);
        OkhttpUtils.getInstance().client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.e("load image fail: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread; a non-success status and an undecodable body
                // both end as a null bitmap.
                Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                // Closed right after decoding, since the body is no longer read.
                response.close();
                if (bitmap == null)
                    return;
                // The drawable is built off the main thread, then handed to the main-thread
                // handler, because the ImageView may only be touched there.
                final RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                drawable.setCircular(true);
                OkhttpUtils.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageDrawable(drawable);
                    }
                });
            }
        });
    }

    /**
     * 选择图片：拍照或从相册选择，选中的图片压缩后由TakePhoto回调返回。limit为选择张数，目前只支持1张
     */
    public static void showChoosePicture(final Activity activity, final TakePhoto takePhoto, int limit) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Compression with the default config is turned on before either choice, so it
                // applies to both.
                takePhoto.onEnableCompress(new CompressConfig.Builder().create(), false);
                if (which == 0) {
                    // The capture goes to the app's external cache, named by the current time in
                    // ms so that shots do not overwrite each other.
                    File file = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                    takePhoto.onPickFromCapture(Uri.fromFile(file));
                } else {
                    takePhoto.onPickFromGallery();
                }
            }
        }).show();
    }
}
