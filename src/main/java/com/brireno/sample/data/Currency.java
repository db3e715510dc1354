/*
 * Maps a currency code to its display symbol: RMB (1) gives ￥ and Dollar (2) gives $.
 */
package com.brireno.sample.data;

public class Currency {

    public static final int RMB = 1;
    public static final int Dollar = 2;

    public static String getCurrencyMark(int currency) {
        // No default case, so any other code returns this initial value unchanged.
        String currencyMark = "";
        switch (currency) {
            case RMB:
                currencyMark = "￥";
                break;
            case Dollar:
                currencyMark = "$";
                break;
        }
        return currencyMark;
    }
}
