/*
 * Records and checks kick-outs per room: setKickoutTime logs and stores the current time under a
 * key built from the room id, and isMeKickedOut reads that key back to test whether the kick is
 * still in force.
 */
package com.daltavia.model.events;

import android.content.Context;

import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;

import java.io.Serializable;

public class KickoutEvent implements Serializable {
  private String reason;
  private static final String TAG = KickoutEvent.class.getSimpleName();
  /**
   * Six hours in milliseconds, 21,600,000, which fits in int arithmetic.
   */
  private static long KICKED_TIME_LIMIT = 6 * 60 * 60 * 1000;


  public KickoutEvent(String reason) {
    this.reason = reason;
  }

  public String getReason() {
    return reason;
  }

  public static void setKickoutTime(Context context, String roomId, String reason) {
    Logger.writeLog(TAG, "被管理员踢出房间:" + roomId + ",原因:" + reason);
    PrefUtils.putLong(context, "kicked_out_time_" + roomId, System.currentTimeMillis());
  }

  public static boolean isMeKickedOut(Context context, String roomId) {
    long kickedOutTime = PrefUtils.getLong(context, "kicked_out_time_" + roomId);
    long diff = System.currentTimeMillis() - kickedOutTime;
    return diff < KICKED_TIME_LIMIT;
  }
}
