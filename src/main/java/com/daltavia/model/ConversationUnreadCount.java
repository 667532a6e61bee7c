package com.daltavia.model;

import com.elvavik.model.BaseModel;

/**
 * Unread conversation count from the server, zero when absent.
 */
public class ConversationUnreadCount extends BaseModel {
    /**
     * Java's int default keeps this at 0 when the reply has no count.
     */
    private int count;

    public int getCount() {
        return count;
    }
}
