/*
 * Holds one shared Context in a static instance; the field stays null until some caller assigns
 * it.
 */
package app.viewability.session;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 保存 context 的单例实例。
 */
public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static AppContextHolder instance = new AppContextHolder();
    /**
     * 上下文
     */
    public Context context;


}
