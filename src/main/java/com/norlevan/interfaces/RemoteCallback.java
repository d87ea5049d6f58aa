package com.norlevan.interfaces;

import com.norlevan.utility.RemoteModel;

/**
 * status is "success" or "failure" (the fetch); the model is parsed either way.
 */
public interface RemoteCallback {
    void onComplete(String status, RemoteModel remoteModel);

    void onError(String error);
}
