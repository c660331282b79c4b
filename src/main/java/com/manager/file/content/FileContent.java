package com.manager.file.content;

/**
 * The name the app's start-up uses for ContentHelper.
 */
public class FileContent extends ContentHelper {
}
