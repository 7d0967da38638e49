package com.prirara.service;

import android.content.Intent;

public interface IMagicService {
    /**
     * Single entry point shared by onStartCommand and onStart.
     */
    public void onStartCommandUnified(Intent intent, int flags, int startId);
}
