/*
 * Adds two private push fields to BaseModel, with setters and no getters.
 */
package com.elvavik.model;

public class BaseMember extends BaseModel {
  private String push_channel;
  private String push_id;

  public void setPushChannel(String push_channel) {
    this.push_channel = push_channel;
  }

  public void setPushId(String push_id) {
    this.push_id = push_id;
  }
}
