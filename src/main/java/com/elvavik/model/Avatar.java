package com.elvavik.model;

/**
 * The member's avatar as the server returns it; status is its review state.
 */
public class Avatar extends BaseModel {
    public String url;
    /**
     * Filled from the server JSON; its values are the server's codes.
     */
    public int status;
}
