/*
 * Declares no constants, and its private constructor prevents any instance.
 */
package com.spark.boost.clean;

public final class R$animator {
    private R$animator() {
    }
}
