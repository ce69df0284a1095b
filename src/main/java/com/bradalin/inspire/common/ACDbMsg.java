package com.bradalin.inspire.common;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AC database message
 */
public class ACDbMsg {
    private String last_id;
    private List<ACDbObject> objectList;

    /**
     * the construction function
     * @param last_id the last id in the message
     * @param objectList the db object list
     */
    public ACDbMsg(String last_id, List<ACDbObject> objectList) {
        this.last_id = last_id;
        this.objectList = objectList;
    }

    /**
     * get last id in the message
     * @return last id
     */
    public String getLastId() {
        return last_id;
    }

    /**
     * get name set in the message
     * @return the name set
     */
    public HashSet<String> getNames() {
        HashSet<String> nameList = new HashSet<>();
        for (ACDbObject object : objectList) {
            nameList.add(object.getName());
        }
        return nameList;
    }

    /**
     * get message payload of the specific name
     * @param name the type of the message
     * @return the message payload of the specific name
     */
    public String getPayload(String name) {
        JSONArray array = new JSONArray();
        for (ACDbObject object : objectList) {
            if (object.getName().equals(name)) {
                array.put(object.getJsonObject());
            }
        }

        if (name.equals("bind_user")) {
            try {
                return array.get(array.length() - 1).toString();
            } catch (JSONException ignore) {
            }
        }

        JSONObject object = new JSONObject();
        try {
            object.put("batch", array);
        } catch (JSONException ignore) {
        }
        return object.toString();
    }
}
