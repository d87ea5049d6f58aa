/*
 * Callbacks for a list load: the items, the failure, or a refresh flag.
 */
package gk.gkcurrentaffairs.network;

import java.util.ArrayList;

public interface NetworkListListener<T> {
    void onSuccess(ArrayList<T> list);

    void onFailure(Exception e);

    void onDataRefresh(boolean isRefresh);
}
