package com.elvavik.model;

/**
 * Body of the member update: who is asking (id and token) and the member fields to change.
 */
public class PutMember extends BaseModel {
    private String id;
    private String token;
    /**
     * Gson writes these fields by name, so renaming id, token or member changes the request body.
     */
    private BaseMember member;

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBaseMember(BaseMember member) {
        this.member = member;
    }
}
