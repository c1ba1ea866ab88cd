// Stand-in for AppLovin MAX's loaded ad: a blank ad that remembers whether it was destroyed.
package com.applovin.mediation;

public class MaxAd {
    public boolean destroyed;
}
