package com.zeus.sdk;

/** Stand-in of the Zeus SDK: the answer of a data request. */
public interface DataCallback {

    void onSuccess(Object result);

    void onFailed(int code, String message);
}
