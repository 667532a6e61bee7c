/*
 * Rule-break message with text and a ban_peroid that starts at 30,000.
 */
package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;

public class BreakTheRoleMsg extends BaseLiveModel {
    public long ban_peroid = 30 * 1000;
    public String msg;
}
