// Stand-in for the Rinzz pay SDK (a billing service that can't be had here): the good on sale.
package com.rinzz.sdk.pay;

public class Good {
    public final String name;
    /** Price in fen. */
    public final int price;

    public Good(String name, int price) {
        this.name = name;
        this.price = price;
    }
}
