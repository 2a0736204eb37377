/*
 * A ranking load ends in onRankingLoaded with one RankingParent, or in onLoadFailed without
 * details.
 */
package app.hear.contract;

import com.zalratec.bookhear.beans.ranking.RankingParent;

/**
 * Ranking screen: the loaded ranking, or the load failure.
 */
public interface RankingView {

    void onRankingLoaded(RankingParent data);

    void onLoadFailed();
}
