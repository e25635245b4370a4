/*
 * Shared HTTP helper: one lazily created instance holds the OkHttpClient and a main-thread
 * Handler, which ImageUtils also uses. AsynPost and updateImage build a request body and pass it
 * to post. post sends the request asynchronously, reads the reply on OkHttp's thread, then parses
 * and dispatches it on the main thread. Each reply leads to onSuccess, onNoData, onError or onFail
 * of the RequestCallback, so callers can update views directly.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：后台返回 {"code":1,"msg":"…","data":…}，回调在主线程执行
 */
public class OkhttpUtils {

    private static OkhttpUtils instance;
    OkHttpClient client = new OkHttpClient();
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so two threads that call it first at the same moment still get one instance.
     */
    public static synchronized OkhttpUtils getInstance() {
        if (instance == null) {
            instance = new OkhttpUtils();
        }
        return instance;
    }

    /**
     * Called on the main thread: onSuccess gets a non-empty data field, onNoData means data is
     * empty or missing, onError means a code other than 1 after its msg was toasted, and onFail
     * means a network or parse failure.
     */
    public interface RequestCallback {
        void onSuccess(String data) throws IOException, InterruptedException;

        void onNoData();

        void onFail(IOException e);

        void onError() throws IOException;
    }

    public void AsynPost(String url, FormBody body, RequestCallback callback) {
        post(url, body, callback);
    }

    /**
     * 上传图片，字段名 file
     */
    public void updateImage(String url, String filePath, RequestCallback callback) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        post(url, body, callback);
    }

    private void post(String url, RequestBody body, final RequestCallback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                DebugLog.e("request fail: " + e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's worker thread; only the finished string crosses to the main
                // thread.
                final String result = response.body().string();
                DebugLog.d("result = " + result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = JSON.parseObject(result);
                            String data = object.getString("data");
                            // A missing code reads as 0 and takes the error path too:
                            // {"code":0,"msg":"x"} toasts "x" and calls onError.
                            if (object.getIntValue("code") != 1) {
                                ToastUtils.showMessage(object.getString("msg"));
                                callback.onError();
                            } else if (TextUtils.isEmpty(data)) {
                                callback.onNoData();
                            } else {
                                callback.onSuccess(data);
                            }
                        } catch (IOException | InterruptedException e) {
                            DebugLog.e("callback fail: " + e);
                        } catch (RuntimeException e) {
                            // A body that is not JSON, or a runtime exception from the callback
                            // itself, reaches onFail wrapped in an IOException.
                            callback.onFail(new IOException(e));
                        }
                    }
                });
            }
        });
    }
}
