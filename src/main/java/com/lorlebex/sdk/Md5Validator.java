/*
 * Checks that a string has the form of an MD5 hex digest; null is rejected.
 */
package com.lorlebex.sdk;

public class Md5Validator {

    /**
     * True for 32 hexadecimal digits.
     */
    public static boolean isValidMd5(String md5) {
        return md5 != null && md5.matches("[0-9a-fA-F]{32}");
    }
}
