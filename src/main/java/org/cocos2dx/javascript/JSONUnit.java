/*
 * Flattens JSON object text into a String-to-String map. Json2HashMap parses the text and passes
 * the object to JsonObject2HashMap, which copies each top-level key with its value converted by
 * optString.
 */
package org.cocos2dx.javascript;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JSONUnit {
    /**
     *
     * @param jsonString
     * @return hashMap 将jsonString解析为JSONObject， 接着调用JsonObject2HashMap
     */
    public static HashMap<String, String> Json2HashMap (String jsonString) {
        // This map is returned if parsing throws, so invalid JSON or a null string yields an empty
        // map instead of an exception.
        HashMap<String, String> hashMap  = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            hashMap = JsonObject2HashMap(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     *
     * @param jsonObject
     * @return hashMap 以jsonObject的每个键为键，其值转为字符串为值
     */
    public static HashMap<String, String> JsonObject2HashMap (JSONObject jsonObject) {
        HashMap<String, String> hashMap  = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Nested objects and arrays are not recursed into and are stored as their JSON text;
            // scalars become their text, so {"a":1} maps a to "1".
            hashMap.put(key, jsonObject.optString(key));
        }
        return hashMap;
    }
}
