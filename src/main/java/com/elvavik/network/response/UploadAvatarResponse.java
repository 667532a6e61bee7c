/*
 * Holder with a single avatar string field.
 */
package com.elvavik.network.response;

public class UploadAvatarResponse {

    public String avatar;
}
