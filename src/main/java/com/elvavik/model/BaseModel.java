package com.elvavik.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of the plain JSON models: serializable for intents, and printed as its Gson JSON.
 */
public class BaseModel implements Serializable {

    public String toJson() {
        // Gson writes every field that is neither static nor transient, so toString prints them
        // all.
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
