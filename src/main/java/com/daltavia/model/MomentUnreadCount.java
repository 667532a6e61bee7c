/*
 * Wraps a single integer count of unread moment items as a model.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;

public class MomentUnreadCount extends BaseModel {
    public int count;
}
