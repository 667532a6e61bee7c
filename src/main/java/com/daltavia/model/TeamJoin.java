/*
 * Groups a team request, a team invite and the team in one response object.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;

public class TeamJoin extends BaseModel {
    public TeamRequest team_request;
    public TeamRequest team_invite;
    public Team team;
}
