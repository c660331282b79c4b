/*
 * Declares no fields, and its private constructor stops anything from instantiating it.
 */
package com.spark.boost.clean;

public final class R$xml {
    private R$xml() {
    }
}
