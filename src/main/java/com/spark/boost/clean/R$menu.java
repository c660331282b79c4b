package com.spark.boost.clean;

/**
 * Declares no menu ids, and only this class could call its constructor.
 */
public final class R$menu {
    private R$menu() {
    }
}
