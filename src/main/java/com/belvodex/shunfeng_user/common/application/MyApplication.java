/*
 * Keeps static references to the running Application so any code can get a Context or the
 * instance. Both stay null until onCreate runs.
 */
package com.belvodex.shunfeng_user.common.application;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static Context mApplicationContext;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        // Set before super.onCreate so the getters already return this object during the rest of
        // startup.
        mApplicationContext = this;
        instance = this;
        super.onCreate();
    }


    /**
     * 获取整个应用程序的全局上下文，一般用于整个应用程序任意地方需要上下文进行的操作
     */
    public static Context getContext() {
        return mApplicationContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
