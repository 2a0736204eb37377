/*
 * Holds an article's id and title together with a current chapter's number, name and address. All
 * of these are private fields reached only through getters and setters, and the class has no other
 * logic.
 */
package com.zalratec.bookhear.beans.hear;

public class ChapterDown {

    //文章ID
    private String id;

    //文章名称
    private String title;

    //当前章节数
    private int current;

    //当前章节名
    private String currentName;

    //当前章节地址
    private String currentUrl;

    public int getCurrent() {
        return current;
    }

    public String getCurrentName() {
        return currentName;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * No range check is made; any int, including a negative one, is stored as given.
     */
    public void setCurrent(int current) {
        this.current = current;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
