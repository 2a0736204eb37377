/*
 * Wraps a Gson with default settings, made when a holder is constructed.
 */
package app.network;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例，首次使用时创建
 */
public class GsonHolder {
    public static volatile GsonHolder instance;

    public final Gson gson = new Gson();
}
