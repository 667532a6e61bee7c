package com.elvavik.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads system properties of the ROM, such as the MIUI version.
 */
public class RomUtils {

    /**
     * The property's value through getprop, or null when it cannot be read.
     */
    public static String getSystemProperty(String name) {
        try {
            // The array form passes the name as one argument, without a shell.
            Process p = Runtime.getRuntime().exec(new String[]{"getprop", name});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line = reader.readLine();
                // Only the first line is read. trim drops the trailing spaces and line break.
                return line == null ? null : line.trim();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
