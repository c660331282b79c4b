package com.spark.boost.clean;

/**
 * Contains no font ids, and no outside code can create an instance.
 */
public final class R$font {
    private R$font() {
    }
}
