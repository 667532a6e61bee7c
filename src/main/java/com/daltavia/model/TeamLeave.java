/*
 * Holds the gag flag, role, status string and member after a membership change.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;

public class TeamLeave extends BaseModel {
    public boolean gag;
    public String role;
    public String status; // normal正常, leave离开, remove移除
    public V2Member member;
}
