/*
 * Plain model for a location message: float coordinates plus content text.
 */
package com.daltavia.model.msgs;

import com.elvavik.model.BaseModel;

public class Distance extends BaseModel {
    public float lat;
    public float lng;
    public String content;
}
