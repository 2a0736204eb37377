/*
 * Holds two packed color ints, darkColor and lightColor.
 */
package com.zalratec.bookhear.beans;

/**
 * 封面取色结果
 */
public class ColorData {
    public int darkColor;
    public int lightColor;
}
