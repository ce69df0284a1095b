package com.bradalin.inspire.common;

import org.json.JSONObject;

/**
 * One queued analytics record: the target it is posted to (e.g. "batch_write?collection=app_operate")
 * and its data.
 */
public class ACDbObject {
    private final String name;
    private final JSONObject jsonObject;

    public ACDbObject(String name, JSONObject jsonObject) {
        this.name = name;
        this.jsonObject = jsonObject;
    }

    public String getName() {
        return name;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
