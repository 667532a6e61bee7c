/*
 * Club model with location, member counts, live room, membership flag, status and member lists.
 * getLocationCity builds a display string from location and city.
 */
package com.daltavia.model;

import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.VideoRoom;

import java.util.List;

/**
 * 个人页Model
 */
public class Team extends BaseLiveModel {

    public String tid;
    public int id;
    public String name;
    public String avatar_url;
    public String desc;
    public String city;
    public String location;
    public String role;
    public int female_count;
    public int total_count;
    public boolean live;
    public VideoRoom video_room;
    public boolean is_team_member;
    public V2Member member;
    public String status; // normal正常, leave离开, remove移除
    public TeamMembers teams_member; // 频道的成员列表
    public List<TeamMembers> teams_members;    //俱乐部成员列表


    /**
     * An empty location falls back to 全国, and an empty city or 不限 is dropped; otherwise the city
     * follows after a space. For example, 广东 with 深圳 gives "广东 深圳", and null for both gives "全国".
     */
    public String getLocationCity() {
        String province = TextUtils.isEmpty(location) ? "全国" : location;
        String cityStr = TextUtils.isEmpty(city) ? "不限" : city;
        if (!cityStr.equals("不限")) {
            cityStr = " " + cityStr;
        } else {
            cityStr = "";
        }
        return province + cityStr;
    }
}
