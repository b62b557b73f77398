/*
 * Reports whether a string fails to parse as JSON with Gson; any exception from the parse counts
 * as bad.
 */
package com.elrivia.oxygen.utils;

import com.google.gson.JsonParser;

public class JsonUtils {
    public static boolean isBadJson(String json) {
        try {
            JsonParser.parseString(json);
            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
