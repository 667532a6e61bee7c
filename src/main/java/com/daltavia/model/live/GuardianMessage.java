/*
 * Message pairing a guarded member with their guardian, both as V2Member.
 */
package com.daltavia.model.live;

import com.daltavia.model.V2Member;

public class GuardianMessage extends BaseLiveModel {
    public V2Member member; // 守护对象
    public V2Member guardian; // 守护人
}
