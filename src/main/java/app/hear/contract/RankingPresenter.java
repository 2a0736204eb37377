/*
 * Takes the ranking type as a string and a page number; nothing is returned.
 */
package app.hear.contract;

/**
 * Presenter of a ranking list.
 */
public interface RankingPresenter {

    void loadRanking(String type, int page);
}
