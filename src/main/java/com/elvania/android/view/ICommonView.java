package com.elvania.android.view;

/**
 * What a screen receives for a request it started through the presenter. what is the request
 * code passed to getData; args[0] is the parsed reply.
 */
public interface ICommonView {

    void onSuccess(int what, Object... args);

    void onFailed(int what, Throwable t);
}
