// Stands in for kosalgeek's JsonConverter, which no registry serves: the one member the app calls,
// handed on to Gson.
package com.kosalgeek.android.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class JsonConverter<T> {

    /** Turns a JSON array into objects of the class, their fields filled by name. */
    public ArrayList<T> toArrayList(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}
