package com.zeus.sdk.base;

/** Stand-in of the Zeus SDK: hears the result of a payment. */
public interface AresPayListener {

    void onResult(int resultCode, String msg);
}
