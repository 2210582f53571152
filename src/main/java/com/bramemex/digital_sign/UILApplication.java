package com.bramemex.digital_sign;

import android.app.Application;
import android.content.Context;

import d.b.a.a.a.e.c_2;
import d.b.a.b.e_2;
import d.b.a.b.f;

/**
 * Application subclass; onCreate runs once per process, before any activity is created.
 */
public class UILApplication extends Application {
    /**
     * Shared across activities: it is true only while a loaded interstitial has not yet been
     * shown.
     */
    public static boolean adReady = false;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        c.l.a.k(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        f.b_2 builder = new f.b_2(getApplicationContext());
        builder.u(3);
        builder.v(3);
        builder.t(1500000);
        builder.p();
        builder.q(new c_2());
        builder.r();
        f config = builder.o();
        e_2 imageLoader = e_2.g();
        imageLoader.k(config);
    }

}
