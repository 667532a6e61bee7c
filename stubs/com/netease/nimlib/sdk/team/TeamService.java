// Stand-in for the NIM SDK's TeamService (not served on Maven Central): team settings need a logged-in client; nothing else keeps them.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public class TeamService {
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        return new InvocationFuture<>(NIMClient.getStatus() == StatusCode.LOGINED ? 200 : 408, null);
    }
}
