// Stand-in for AppLovin MAX's load or display error; the app only passes it on.
package com.applovin.mediation;

public interface MaxError {
}
