package com.elvavik.model;

/**
 * One choice of a picker: a numeric value with its label; value2 carries a second id such as a
 * tag's type.
 */
public class Option {
    public int value;
    public String text;
    /**
     * Not set by the constructor; stays 0 unless assigned.
     */
    public int value2;

    public Option(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
