/*
 * Class with no fields, methods or constructors of its own.
 */
package com.spark.boost.clean.app.ui.base;

public class EmptyPlaceholder {
}
