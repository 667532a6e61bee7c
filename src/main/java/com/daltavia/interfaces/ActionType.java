/*
 * Kinds of action passed with the click and button callbacks in this package.
 */
package com.daltavia.interfaces;

public enum ActionType {
    PRESENT,
    OPEN_MICROPHONE,
    CLOSE_MICROPHONE,
    END,
    BANNED,
    GIVE_GIFT,
    APPLY_MIC,
    ROOM_SYNC,
    AT,
    ADMIN_SETTING,
    GIVE_GIFT_CHAT
}
