/*
 * Holds one selectable list entry: a name, a selection flag, and either a type string or a
 * position, depending on which constructor built it.
 */
package com.zalratec.bookhear.beans;

public class LeftItem {
    public int position;
    public String name;
    public String type;
    public boolean selected;

    /**
     * position stays 0 here.
     */
    public LeftItem(String type, String name, boolean selected) {
        this.type = type;
        this.name = name;
        this.selected = selected;
    }
    /**
     * type stays null here.
     */
    public LeftItem(String name, boolean selected, int position) {
        this.position = position;
        this.name = name;
        this.selected = selected;
    }
}
