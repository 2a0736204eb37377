/*
 * Travels between components as a Parcelable. start and end mark the chapter range, saveCount
 * counts the chapters to fetch and success counts those done. equals and hashCode use only the
 * book id, so contains and remove find a task by its book whatever its range. compareTo looks at
 * date alone.
 */
package com.zalratec.bookhear.beans.hear;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次章节下载任务：书、起止章节（含两端）、进度。同一本书视为同一任务，按加入时间排序。
 */
public class DownloadBean implements Parcelable, Comparable<DownloadBean> {
    private String name;
    private String id;
    private String cover;
    private int start;
    private int end;
    private long date;
    private boolean right;
    private int saveCount;
    private int success;

    public DownloadBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later field.
     */
    protected DownloadBean(Parcel in) {
        name = in.readString();
        id = in.readString();
        cover = in.readString();
        start = in.readInt();
        end = in.readInt();
        date = in.readLong();
        // The boolean travels as a byte, 1 for true and 0 for false.
        right = in.readByte() != 0;
        saveCount = in.readInt();
        success = in.readInt();
    }

    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel in) {
            return new DownloadBean(in);
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(cover);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeLong(date);
        dest.writeByte((byte) (right ? 1 : 0));
        dest.writeInt(saveCount);
        dest.writeInt(success);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBookId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    /**
     * 需要下载的章节数；为 0 时任务无事可做
     */
    public void setSaveCount(int saveCount) {
        // right follows saveCount: 10 gives true and 0 gives false, though a later setRight can
        // still change it.
        this.saveCount = saveCount;
        this.right = saveCount > 0;
    }

    public void successCountAdd() {
        success++;
    }

    public int getSuccess() {
        return success;
    }

    public int getTotal() {
        return saveCount;
    }

    public int getWaitingCount() {
        // Example: a saveCount of 10 after three successCountAdd calls leaves 7 waiting.
        return saveCount - success;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadBean)) return false;
        String other = ((DownloadBean) o).id;
        // Two null ids compare as equal.
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals, with a null id hashing to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int compareTo(DownloadBean o) {
        // Long.compare avoids the overflow a subtracted difference could cause; earlier dates sort
        // first.
        return Long.compare(date, o.date);
    }
}
