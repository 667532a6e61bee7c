/*
 * Two base API endpoint strings shared as interface constants.
 */
package com.daltavia.network;

public interface ApiConfig {
    String DALTAVIA_API_URL = "http://im.chatapp.example/v3/graphiql";
    String MI_API_URL = "https://api.chatapp.example/v1/";
}
