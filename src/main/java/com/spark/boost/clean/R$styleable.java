/*
 * Holds seven int arrays, each named after its first element and sorted in ascending order. final
 * fixes only each array reference, so the elements themselves are shared by every reader of the
 * field.
 */
package com.spark.boost.clean;

public final class R$styleable {
    public static final int[] attrIds_2130969547 = {2130969547, 2130969883};

    public static final int[] attrIds_2130969901 = {2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910};

    public static final int[] attrIds_2130968716 = {2130968716, 2130968867, 2130969232, 2130970061};

    public static final int[] attrIds_2130969423 = {2130969423, 2130969554, 2130969750, 2130969815, 2130970171, 2130970172};

    public static final int[] attrIds_2130969173 = {2130969173, 2130969174, 2130969230, 2130969337, 2130970078};

    /**
     * Only this array starts outside the 2130968716 to 2130970172 span covered by the rest, with
     * 16843037 at index 0. Its other twelve entries are consecutive, 2130969886 to 2130969897.
     */
    public static final int[] attrIds_16843037 = {16843037, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897};

    public static final int[] attrIds_2130968729 = {2130968729, 2130969063, 2130969336, 2130969911, 2130969912};

    private R$styleable() {
    }
}
