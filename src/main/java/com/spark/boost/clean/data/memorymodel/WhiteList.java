/*
 * A set of package names that can be added to and checked for membership.
 */
package com.spark.boost.clean.data.memorymodel;

public interface WhiteList {
    void add(String pkg);

    boolean contains(String pkg);
}
