/*
 * Club summary for a profile page: team id, name, avatar, description and a role string.
 */
package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;

/**
 * 个人页的新俱乐部Model
 */
public class NewTeam extends BaseLiveModel {

    public int team_id;
    public String name;
    public String avatar_url;
    public String desc;
    public String role;
}
