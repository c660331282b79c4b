package com.spark.boost.clean;

/**
 * No plural ids are listed, and the constructor is private, so the class cannot be instantiated.
 */
public final class R$plurals {
    private R$plurals() {
    }
}
