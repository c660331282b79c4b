/*
 * Contains no constants, and its private constructor rules out instances.
 */
package com.spark.boost.clean;

public final class R$interpolator {
    private R$interpolator() {
    }
}
