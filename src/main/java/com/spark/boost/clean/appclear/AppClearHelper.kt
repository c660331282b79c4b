/*
 * Declares an empty class with no members or behaviour.
 */
package com.spark.boost.clean.appclear

class AppClearHelper
