/*
 * Empty apart from a private constructor, so no instance exists.
 */
package com.spark.boost.clean;

public final class R$bool {
    private R$bool() {
    }
}
