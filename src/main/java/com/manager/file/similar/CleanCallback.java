package com.manager.file.similar;

import java.util.List;

/**
 * Receives the deleted paths; PhotoTask rebuilds its ScanResult from them.
 */
public interface CleanCallback {
    void onCleaned(List<String> deletedPath);
}
