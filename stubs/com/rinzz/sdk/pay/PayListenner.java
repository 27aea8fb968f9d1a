// Stand-in for the Rinzz pay SDK (a billing service that can't be had here): the payment's outcome.
package com.rinzz.sdk.pay;

public interface PayListenner {
    void success();
    void fail();
    void cancel();
}
