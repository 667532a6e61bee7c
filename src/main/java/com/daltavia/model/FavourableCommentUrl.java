/*
 * Holds a button url, an H5 page url and a description text.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;

public class FavourableCommentUrl extends BaseModel {

    public String button_url;
    public String h5_url;
    public String desc;
}
