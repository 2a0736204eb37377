/*
 * Serializable wrapper whose data list holds RankingBook rows.
 */
package com.zalratec.bookhear.beans.ranking;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜（byrank/list）
 */
public class RankingParent implements Serializable {
    public List<RankingBook> data;
}
