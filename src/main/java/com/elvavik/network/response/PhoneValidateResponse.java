/*
 * Plain holder for a phone validation result string and message.
 */
package com.elvavik.network.response;

public class PhoneValidateResponse {

    public String result;
    public String msg;
}
