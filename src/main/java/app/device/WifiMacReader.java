/*
 * Reads the Wi-Fi MAC address by reflection, reaching the WifiManager's internal service and the
 * WifiInfo field, and falls back to the public getMacAddress. Exceptions in these steps are
 * swallowed, so the result is null when nothing could be read.
 */
package app.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WifiMacReader {
    public static String readMacAddress(final Context context) {
        String macAddress = null;
        try {
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Field wifiField = wifiMgr.getClass().getDeclaredField("mService");
            wifiField.setAccessible(true);
            Object wifiService = wifiField.get(wifiMgr);

            // getDeclaredMethod searches only the service object's own class, not its
            // superclasses.
            Method method = wifiService.getClass().getDeclaredMethod("getConnectionInfo");
            method.setAccessible(true);
            WifiInfo wifiInfo = (WifiInfo) method.invoke(wifiService);
            // for wifi disabled case, to enable and disable wifi to get the mac address
            if(wifiInfo == null && !wifiMgr.isWifiEnabled()) {
                wifiMgr.setWifiEnabled(true);
                wifiMgr.setWifiEnabled(false);
                wifiInfo = (WifiInfo) method.invoke(wifiService);
            }
            try {
                // If wifiInfo is still null, this throws, and the inner catch moves on to the
                // public getter check.
                Field declaredField = wifiInfo.getClass().getDeclaredField("mMacAddress");
                declaredField.setAccessible(true);
                macAddress = (String) declaredField.get(wifiInfo);
                // An empty field value is not returned; it falls through to getMacAddress.
                if (!TextUtils.isEmpty(macAddress)) {
                    return macAddress;
                }
            }catch(Exception e){}
            if(wifiInfo != null) macAddress = wifiInfo.getMacAddress();
        }catch(Exception e) {}
        return macAddress;
    }
}
