/*
 * Response with code and message; success means code equals "000000" exactly.
 */
package com.elvavik.network.response;

public class YeeykPayResponse {

    public String code;
    public String message;

    public boolean isSuccess(){
        return "000000".equals(code);
    }
}
