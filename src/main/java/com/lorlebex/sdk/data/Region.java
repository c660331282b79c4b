/*
 * Lists the service regions; INTL is the only one.
 */
package com.lorlebex.sdk.data;

public enum Region {
    INTL
}
