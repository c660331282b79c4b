/*
 * Base manager whose price is 0 unless a subclass overrides getPrice.
 */
package com.simple.mpsdk.framework;

public class BaseAdManager {

    public double getPrice() {
        return 0;
    }
}
