/*
 * Loads an ID provider class by name during class initialization, keeping one instance and its
 * getOAID method in static fields; if loading fails they stay null.
 */
package oaid;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * OAID 供应商(设备AID辅助模块)
 */
public class OaidProvider {

    public static Object provider;
    public static Method oaidMethod;

    public static Class<?> implClass;

    static {
        try {
            implClass = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = implClass.newInstance();
            // A missing getUDID throws here, leaving oaidMethod null.
            implClass.getMethod("getUDID", Context.class);
            oaidMethod = implClass.getMethod("getOAID", Context.class);
            implClass.getMethod("getVAID", Context.class);
            implClass.getMethod("getAAID", Context.class);
        } catch (Exception e) {
        }
    }

}
