/*
 * Serializable holder exposing one HomePageInfo through a getter; no setter is declared.
 */
package com.brireno.sample.home.data;

import java.io.Serializable;

public class HomePageInfoWrapper implements Serializable {
    private HomePageInfo homePageInfo;

    public HomePageInfo getHomePageInfo() {
        return homePageInfo;
    }
}
