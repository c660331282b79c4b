package com.spark.boost.clean;

/**
 * Contains no raw resource ids, and no instance can be created outside it.
 */
public final class R$raw {
    private R$raw() {
    }
}
