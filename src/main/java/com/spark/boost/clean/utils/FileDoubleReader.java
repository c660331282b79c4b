package com.spark.boost.clean.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class FileDoubleReader {

    public static Double readDouble(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : Double.valueOf(line.trim());
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }
}
