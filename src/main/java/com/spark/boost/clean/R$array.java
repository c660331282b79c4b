/*
 * Has no fields, and the private constructor blocks instantiation from outside.
 */
package com.spark.boost.clean;

public final class R$array {
    private R$array() {
    }
}
