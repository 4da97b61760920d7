/*
 * Application class whose final initLibraries and onCreate only call through to the App versions.
 */
package com.galnera.transder.app;

import com.galnera.library.application.App;

public class TransApp extends App {

    @Override
    public final void initLibraries() {
        super.initLibraries();
    }

    /**
     * onCreate 只执行一次
     */
    @Override
    public final void onCreate() {
        super.onCreate();
    }

}
