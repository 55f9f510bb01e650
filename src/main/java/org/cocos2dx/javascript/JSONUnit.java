package org.cocos2dx.javascript;

import java.util.HashMap;

import org.json.JSONObject;

public class JSONUnit {
    /**
     *
     * @param jsonString
     * @return hashMap 将jsonString解析为JSONObject， 接着调用JsonObject2HashMap
     */
    public static HashMap<String, String> Json2HashMap (String jsonString) {
        // A malformed or null string is caught below, so the caller gets an empty map, never null.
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
     * @return 未读取jsonObject的内容，直接返回空的hashMap
     */
    public static HashMap<String, String> JsonObject2HashMap (JSONObject jsonObject) {
        HashMap<String, String> hashMap  = new HashMap<>();
        return hashMap;
    }
}
