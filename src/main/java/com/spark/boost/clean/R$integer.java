/*
 * Declares nothing but a private constructor, so no instance can be created.
 */
package com.spark.boost.clean;

public final class R$integer {
    private R$integer() {
    }
}
