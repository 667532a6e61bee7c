/*
 * Two-field id and code pair, both set in the constructor.
 */
package com.daltavia.model;

public class Login {
    public String id;
    public String code;

    public Login(String id, String code) {
        this.id = id;
        this.code = code;
    }
}
