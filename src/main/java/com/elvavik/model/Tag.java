package com.elvavik.model;

/**
 * One member tag: its type name (e.g. "个人爱好") and its value.
 */
public class Tag extends BaseModel {
    /**
     * Filled from the JSON keys "type" and "value"; renaming changes the mapping.
     */
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
