package com.spark.boost.clean;

/**
 * An empty holder, and the private constructor keeps outside code from creating instances.
 */
public final class R$mipmap {
    private R$mipmap() {
    }
}
