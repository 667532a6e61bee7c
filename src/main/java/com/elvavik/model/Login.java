/*
 * Plain holder of login fields. CurrentMember.save(Context, Login) copies them into the stored
 * member, replacing current_location only when it is non-null.
 */
package com.elvavik.model;

import com.daltavia.model.ClientLocation;

public class Login {
  public String id;
  public String token;
  public String bucket_action_id;
  public String first_paid_at;
  public String register_at;
  public int sex;
  public int age;
  public int location_id;
  public String nickname;
  public boolean is_vip = false;
  public boolean is_milian_vip = false;
  public String location;
  public ClientLocation current_location;
}
