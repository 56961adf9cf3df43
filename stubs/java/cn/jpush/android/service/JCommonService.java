/*
 * Stand-in for cn.jpush.android.service.JCommonService of the JPush push SDK, which can't be had
 * here: the service the app declares for the push connection. It keeps no connection.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
