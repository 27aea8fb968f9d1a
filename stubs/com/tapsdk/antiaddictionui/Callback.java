// Stand-in for the TapTap anti-addiction SDK (a real-name sign-in service that can't be had here).
package com.tapsdk.antiaddictionui;

public interface Callback<T> {
    void onSuccess(T result);
    void onError(Throwable throwable);
}
