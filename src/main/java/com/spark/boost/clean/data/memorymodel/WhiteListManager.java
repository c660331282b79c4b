/*
 * Keeps one process-wide package whitelist in a HashSet behind the shared INSTANCE, seeded by the
 * static block when the class loads. add extends the set, while replaceAll drops everything,
 * including the seeded names.
 */
package com.spark.boost.clean.data.memorymodel;

import com.spark.boost.clean.StringDecryptor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class WhiteListManager implements WhiteList {

    /**
     * INSTANCE is declared above the static block, so it already exists when the block calls
     * replaceAll on it.
     */
    public static final WhiteListManager INSTANCE = new WhiteListManager();

    /**
     * A plain HashSet with no synchronization, so use from several threads needs outside
     * coordination.
     */
    private Set<String> names = new HashSet<>();

    @Override
    public void add(String pkg) {
        names.add(pkg);
    }

    @Override
    public boolean contains(String pkg) {
        return names.contains(pkg);
    }

    /**
     * Clears before adding, so an empty collection leaves the whitelist empty.
     */
    public void replaceAll(Collection<String> packages){
        names.clear();
        names.addAll(packages);
    }


    static {
        // Duplicate values collapse in the set, so the final count can be lower than the number of
        // add calls.
        Set<String> list = new HashSet<>();
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        list.add(StringDecryptor.decrypt(""));
        INSTANCE.replaceAll(list);
    }
}
