/*
 * The package names sit one level down, in data.list. Both levels are Serializable, so the whole
 * object can be stored.
 */
package com.zalratec.bookhear.beans.config;

import java.io.Serializable;
import java.util.List;

/**
 * 需要提示卸载的旧应用包名
 */
public class DeleteAppList implements Serializable {
    public AppList data;

    public static class AppList implements Serializable {
        public List<String> list;
    }
}
