/*
 * Derives a stable device identifier once from the secure ANDROID_ID setting and caches it in a
 * static field, which BookApi and HeaderInterceptor read on every request.
 */
package app.network;

import android.provider.Settings;

import com.zalratec.bookhear.TingShuApp;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdHolder {
    public static String deviceId="";

    public static  String getDeviceId(){
        // An empty deviceId means it has not been computed yet. An encoding failure leaves it
        // empty, so the next call tries again.
        if(!deviceId.isEmpty())return  deviceId;
        UUID deviceUuid = null;
        try {
            deviceUuid = UUID.nameUUIDFromBytes(Settings.Secure.getString(TingShuApp.instance.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID).getBytes("utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        deviceId=deviceUuid == null ? "" : deviceUuid.toString();
        return deviceId;
    }
}
