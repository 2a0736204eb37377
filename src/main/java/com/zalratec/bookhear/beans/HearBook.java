/*
 * Holds one book's catalogue data together with the reader's shelf and progress state, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two lists must change together. The no-arg and all-args constructors build
 * instances directly, and the all-args one leaves xsTag and role null. Every field is public, so
 * the getters and setters are a second, equivalent way to reach the same state.
 */
package com.zalratec.bookhear.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HearBook implements Parcelable{
    /**
     * Android uses this to rebuild instances from a parcel. createFromParcel reads one book from
     * the parcel's current position, and newArray allocates a typed array for array payloads.
     */
    public static final Creator<HearBook> CREATOR = new Creator<HearBook>() {
        @Override
        public HearBook createFromParcel(Parcel in) {
            return new HearBook(in);
        }

        @Override
        public HearBook[] newArray(int size) {
            // The returned array holds size null slots, not books.
            return new HearBook[size];
        }
    };
    /**
     * Neither constructor sets this field and the parcel does not carry it, so it only holds what
     * code assigns directly.
     */
    public Object role;
    public String _id;// 书的id
    public String xsIntro;// 书简介
    /**
     * Starts as the empty string rather than null, but both the Parcel and all-args constructors
     * overwrite it with what they receive, which may be null.
     */
    public String topTime = "";// 置顶时间
    public boolean check = false;// 是否被点击选中
    public String xsName;// 书名
    public boolean hasCp;
    public boolean isInFirst = false;// 自己书架的决定是否置顶
    public int playView;// 多少人看过
    public float xsScore;// 书评分
    public String lastChapter;//最后一章名
    public String xsAuthor;// 作者
    public String xsCover;// 封面
    public String readTime = "";// 最后阅读的时间
    /**
     * Stored beside the readTime string, but the two are set independently and nothing here keeps
     * them in step.
     */
    public long readMills;
    public String updateTime = "";// 更新时间
    public String firstTime = "";
    public int chapterSum;// 总章节数
    public int readedCha;// 看到哪一章
    public int currChar = 0;// 当前书读到第几个字
    public int currPage = 0;// 当前页
    public int hearPos = 0;
    public String currChaName;//当前看的章节名
    public boolean isAdd;// 目前是否在书架上
    public boolean hasUp;
    public boolean willClearCache;// 是否请求清除缓存
    public boolean readed;// 之前读过
    public int realSize;// 章节实际数
    /**
     * Starts at 1, not 0, in an instance built with the no-arg constructor.
     */
    public int hasRead = 1;
    public String shelfStatus;
    public String subCate;//小类型
    public String majCate;//大类型
    /**
     * Parcelled as a string list. The all-args constructor takes no tags, so it stays null in an
     * instance built that way.
     */
    public List<String> xsTag;//标签
    /**
     * An int, not a boolean, so it is stored and parcelled as a plain number.
     */
    public int isEnd;
    public float star;//总评分
    public int words;//字数
    public String chapterLast;
    public int chapterNum;

    /**
     * Leaves every field at its initializer: the empty string for topTime, readTime, updateTime
     * and firstTime, 1 for hasRead, and zero, false or null for everything else.
     */
    public HearBook() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so any change to one method must
     * be mirrored in the other at the same position. For example, a readInt where writeToParcel
     * wrote xsScore as a float would misread that value and every value after it. hearPos,
     * shelfStatus and role are not read here, so they keep 0, null and null.
     */
    public HearBook(Parcel in) {
        _id = in.readString();
        xsIntro = in.readString();
        topTime = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        check = in.readByte() != 0;
        xsName = in.readString();
        hasCp = in.readByte() != 0;
        isInFirst = in.readByte() != 0;
        playView = in.readInt();
        xsScore = in.readFloat();
        lastChapter = in.readString();
        xsAuthor = in.readString();
        xsCover = in.readString();
        readTime = in.readString();
        readMills = in.readLong();
        updateTime = in.readString();
        firstTime = in.readString();
        chapterSum = in.readInt();
        readedCha = in.readInt();
        currChar = in.readInt();
        currPage = in.readInt();
        currChaName = in.readString();
        isAdd = in.readByte() != 0;
        hasUp = in.readByte() != 0;
        willClearCache = in.readByte() != 0;
        readed = in.readByte() != 0;
        realSize = in.readInt();
        hasRead = in.readInt();
        subCate = in.readString();
        majCate = in.readString();
        // Builds a new ArrayList from the parcel, or returns null when a null list was written.
        xsTag = in.createStringArrayList();
        isEnd = in.readInt();
        star = in.readFloat();
        words = in.readInt();
        chapterLast = in.readString();
        chapterNum = in.readInt();
    }

    /**
     * Copies each argument straight into its field with no checks, so null strings and negative
     * counts are stored as given. Parameters follow field order, but xsTag and role have no
     * parameter.
     */
    public HearBook(String _id, String xsIntro, String topTime, boolean check, String xsName, boolean hasCp,
                    boolean isInFirst, int playView, float xsScore, String lastChapter, String xsAuthor,
                    String xsCover, String readTime, long readMills, String updateTime, String firstTime,
                    int chapterSum, int readedCha, int currChar, int currPage, int hearPos,
                    String currChaName, boolean isAdd, boolean hasUp,
                    boolean willClearCache,
                    boolean readed, int realSize,
                    int hasRead, String shelfStatus, String subCate, String majCate,
                    int isEnd, float star, int words, String chapterLast, int chapterNum) {
        this._id = _id;
        this.xsIntro = xsIntro;
        this.topTime = topTime;
        this.check = check;
        this.xsName = xsName;
        this.hasCp = hasCp;
        this.isInFirst = isInFirst;
        this.playView = playView;
        this.xsScore = xsScore;
        this.lastChapter = lastChapter;
        this.xsAuthor = xsAuthor;
        this.xsCover = xsCover;
        this.readTime = readTime;
        this.readMills = readMills;
        this.updateTime = updateTime;
        this.firstTime = firstTime;
        this.chapterSum = chapterSum;
        this.readedCha = readedCha;
        this.currChar = currChar;
        this.currPage = currPage;
        this.hearPos = hearPos;
        this.currChaName = currChaName;
        this.isAdd = isAdd;
        this.hasUp = hasUp;
        this.willClearCache = willClearCache;
        this.readed = readed;
        this.realSize = realSize;
        this.hasRead = hasRead;
        this.shelfStatus = shelfStatus;
        this.subCate = subCate;
        this.majCate = majCate;
        this.isEnd = isEnd;
        this.star = star;
        this.words = words;
        this.chapterLast = chapterLast;
        this.chapterNum = chapterNum;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The flags argument is unused. Booleans are written as a byte of 1 or 0, and any field added
     * here needs a matching read at the same point in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(xsIntro);
        dest.writeString(topTime);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(xsName);
        dest.writeByte((byte) (hasCp ? 1 : 0));
        dest.writeByte((byte) (isInFirst ? 1 : 0));
        dest.writeInt(playView);
        dest.writeFloat(xsScore);
        dest.writeString(lastChapter);
        dest.writeString(xsAuthor);
        dest.writeString(xsCover);
        dest.writeString(readTime);
        dest.writeLong(readMills);
        dest.writeString(updateTime);
        dest.writeString(firstTime);
        dest.writeInt(chapterSum);
        dest.writeInt(readedCha);
        dest.writeInt(currChar);
        dest.writeInt(currPage);
        dest.writeString(currChaName);
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (hasUp ? 1 : 0));
        dest.writeByte((byte) (willClearCache ? 1 : 0));
        dest.writeByte((byte) (readed ? 1 : 0));
        dest.writeInt(realSize);
        dest.writeInt(hasRead);
        dest.writeString(subCate);
        dest.writeString(majCate);
        // A null xsTag is written as a null list and comes back as null.
        dest.writeStringList(xsTag);
        dest.writeInt(isEnd);
        dest.writeFloat(star);
        dest.writeInt(words);
        dest.writeString(chapterLast);
        dest.writeInt(chapterNum);
    }

    /**
     * Each accessor from here on just reads or writes the public field of the same name, with no
     * validation or side effects.
     */
    public String get_id() {
        return _id;
    }
    public void set_id(String _id) {
        this._id = _id;
    }
    public String getXsIntro() {
        return xsIntro;
    }
    public void setXsIntro(String xsIntro) {
        this.xsIntro = xsIntro;
    }
    public String getTopTime() {
        return topTime;
    }
    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }
    /**
     * Boolean getters here use the get prefix rather than is, so the bean property names stay
     * check, hasCp, isInFirst and so on.
     */
    public boolean getCheck() {
        return check;
    }
    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getXsName() {
        return xsName;
    }

    public void setXsName(String xsName) {
        this.xsName = xsName;
    }

    public boolean getHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public boolean getIsInFirst() {
        return isInFirst;
    }

    public void setIsInFirst(boolean isInFirst) {
        this.isInFirst = isInFirst;
    }

    public int getPlayView() {
        return playView;
    }

    public void setPlayView(int playView) {
        this.playView = playView;
    }

    public float getXsScore() {
        return xsScore;
    }

    public void setXsScore(float xsScore) {
        this.xsScore = xsScore;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getXsAuthor() {
        return xsAuthor;
    }

    public void setXsAuthor(String xsAuthor) {
        this.xsAuthor = xsAuthor;
    }

    public String getXsCover() {
        return xsCover;
    }

    public void setXsCover(String xsCover) {
        this.xsCover = xsCover;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    /**
     * Independent of getReadTime: setting one of these values does not update the other.
     */
    public long getReadMills() {
        return readMills;
    }

    public void setReadMills(long readMills) {
        this.readMills = readMills;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public int getChapterSum() {
        return chapterSum;
    }

    public void setChapterSum(int chapterSum) {
        this.chapterSum = chapterSum;
    }

    public int getReadedCha() {
        return readedCha;
    }

    public void setReadedCha(int readedCha) {
        this.readedCha = readedCha;
    }

    public int getCurrChar() {
        return currChar;
    }

    public void setCurrChar(int currChar) {
        this.currChar = currChar;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    /**
     * After a round trip through a parcel, this returns 0, because the Parcel constructor does not
     * restore hearPos.
     */
    public int getHearPos() {
        return hearPos;
    }

    public void setHearPos(int hearPos) {
        this.hearPos = hearPos;
    }

    public String getCurrChaName() {
        return currChaName;
    }

    public void setCurrChaName(String currChaName) {
        this.currChaName = currChaName;
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean getHasUp() {
        return hasUp;
    }

    public void setHasUp(boolean hasUp) {
        this.hasUp = hasUp;
    }

    public boolean getWillClearCache() {
        return willClearCache;
    }

    public void setWillClearCache(boolean willClearCache) {
        this.willClearCache = willClearCache;
    }

    public boolean getReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public int getRealSize() {
        return realSize;
    }

    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public String getShelfStatus() {
        return shelfStatus;
    }

    public void setShelfStatus(String shelfStatus) {
        this.shelfStatus = shelfStatus;
    }

    public String getSubCate() {
        return subCate;
    }

    public void setSubCate(String subCate) {
        this.subCate = subCate;
    }

    public String getMajCate() {
        return majCate;
    }

    public void setMajCate(String majCate) {
        this.majCate = majCate;
    }

    /**
     * Returns the int exactly as stored, with no mapping to a boolean.
     */
    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public String getChapterLast() {
        return chapterLast;
    }

    public void setChapterLast(String chapterLast) {
        this.chapterLast = chapterLast;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    /**
     * chapterNum is the last value written to and read from the parcel.
     */
    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }
}
