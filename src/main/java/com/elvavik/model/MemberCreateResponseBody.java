/*
 * Plain response holder extending BaseModel, with keys, tokens, auth_id and a nested MemberCreate.
 */
package com.elvavik.model;

public class MemberCreateResponseBody extends BaseModel{
  public String api_key;
  public String ua_token;
  public String web_umid_token;
  public String channel_key;
  public MemberCreate member;
  public String auth_id;
  public int marriage;
  public int salary;
}
