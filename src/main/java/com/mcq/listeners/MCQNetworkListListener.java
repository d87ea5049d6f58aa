package com.mcq.listeners;

import java.util.ArrayList;

/**
 * Reports a list load: a refresh notice, a failure or the items.
 */
public interface MCQNetworkListListener<T> {

    void onDataRefresh(boolean from_server);

    void onFailure(Exception e);

    void onSuccess(ArrayList<T> list);
}
