/*
 * Base service that sends both start callbacks into one overridable method, onStartCommandUnified,
 * and logs its lifecycle through Logger. Subclasses put their start logic in that method, which
 * does nothing here. Binding is not offered. A static helper reports whether a given service class
 * is among the running services.
 */
package com.prirara.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prirara.Interf.Loggable;
import com.prirara.debug.Logger;

public class MagicService extends Service implements IMagicService, Loggable {
    final static public String TAG= MagicService.class.getSimpleName();
    /**
     * Scans running services and compares fully qualified class names, so a class with the same
     * simple name in another package does not match.
     */
    public static <T> boolean isMyServiceRunning(Context c, Class<T> mclass) {
        ActivityManager manager = (ActivityManager) c.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (mclass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    public void onCreate(){
        loge("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loge("onStartCommand");
        onStartCommandUnified(intent, flags, startId);
        // START_STICKY asks the system to restart the service after it is killed, and then the
        // intent passed in may be null.
        return START_STICKY;
    }

    public void onStart(Intent intent, int startId) {
        loge("onStart");
        // The older callback has no flags, so -1 marks this path; since onStartCommand is
        // overridden without calling super, the framework does not call this as well.
        onStartCommandUnified(intent, -1, startId);
    }

    @Override
    public void onDestroy() {
        loge("onDestroy");
    }

    public void onStartCommandUnified(Intent intent, int flags, int startId){}

    @Override
    public void loge(Object object) {
        Logger.loge(this, object);
    }

    @Override
    public void logd(Object object) {
        Logger.logd(this, object);
    }

    @Override
    public void logw(Object object) {
        Logger.logw(this, object);
    }

    @Override
    public void logi(Object object) {
        Logger.logi(this, object);
    }

    @Override
    public boolean isnull(Object val, String valname) {
        return Logger.isnull(this, val, valname);
    }
}
