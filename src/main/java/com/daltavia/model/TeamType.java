/*
 * Named group of clubs. teamList starts as an empty list, so callers can append to it without a
 * null check.
 */
package com.daltavia.model;

import java.util.ArrayList;
import java.util.List;

public class TeamType {
    public String name;
    public List<Team> teamList = new ArrayList<>();
    //用于归属我的语音俱乐部
    public boolean isMyTeam;
}
