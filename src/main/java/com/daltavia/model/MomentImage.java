/*
 * Image entry of a moment. The constructor sets only url and leaves the other fields null.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;

public class MomentImage extends BaseModel {
    public String url;
    public String moment_type;
    public String created_at;

    public MomentImage(String url) {
        this.url = url;
    }
}
