/*
 * Timestamped log line kept through Sugar ORM. The constructor stamps the current time as a
 * yyyy-MM-dd HH:mm:ss string, and doSave persists it, printing and swallowing any failure.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.notification.utils.DateUtils;

import java.util.Date;

public class TempLog extends SugarRecordBaseModel {
    @SerializedName("id")
    public String created_at;
    public String content;

    public TempLog(String content) {
        this.created_at = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        this.content = content;
    }

    public void doSave() {
        try {
            this.save();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
