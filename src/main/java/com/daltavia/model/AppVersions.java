/*
 * Version record with a description, version number, url, timestamps and a status.
 */
package com.daltavia.model;

public class AppVersions {

    public String desc;
    public String version_num;
    public String url;
    public String created_at;
    public String updated_at;
    public int id;
    public int status;
}
