/*
 * Mutable holder for a single public boolean flag, set at construction.
 */
package com.spark.boost.clean.file.bean;

public class FlagBean {
    public boolean enabled;

    public FlagBean(boolean enabled) {
        this.enabled = enabled;
    }
}
