/*
 * Mutable holder of native ad display values: size, four margins, duration, index, count and a
 * mode that defaults to 4. Two string-keyed integer maps carry extra values, and their getters
 * give 0 for missing keys. AdManager passes an instance into native loading and showing.
 */
package com.simple.mpsdk.framework;

import java.util.HashMap;
import java.util.Map;

public class AdParams {

    private int width;
    private int height;
    private int top;
    private int left;
    private int right;
    private int bottom;
    private int duration;
    private int index;
    private int count;
    /**
     * Default 4 matches the fallback mode AdManager sets when a response has no request.
     */
    private int mode = 4;

    private Map<String, Integer> ints = new HashMap<>();
    private Map<String, Integer> numbers = new HashMap<>();

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }

    public int getMode() {
        return mode;
    }

    public int getIndex() {
        return index;
    }

    /**
     * A missing key unboxes null and throws a NullPointerException, which is caught, so an absent
     * key and a stored 0 both read as 0.
     */
    public int getNumber(String key) {
        try {
            return numbers.get(key);
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Same fallback as getNumber: a missing key reads as 0.
     */
    public int getInt(String key) {
        try {
            return ints.get(key);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Overwrites any value already stored under the key.
     */
    public void putInt(String key, int value) {
        try {
            ints.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
