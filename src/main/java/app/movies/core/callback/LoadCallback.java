/*
 * Reports a history-item load: the items, or a failure flagged TV show or not.
 */
package app.movies.core.callback;

import app.database.media.HistoryItem;

import java.util.ArrayList;

public interface LoadCallback {
    void onFailure(boolean isTVShow);

    void onDataLoaded(ArrayList<HistoryItem> items);
}
