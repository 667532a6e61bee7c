/*
 * Builds a GraphQL client on top of an OkHttp stack and uses it to run a profile query whose
 * result is only logged. The constructor passes getClient into the Apollo builder, so the header
 * interceptor and MiAuthenticator apply to every query sent through the public client field.
 * getinstance builds a new Client, and with it a new HTTP stack, on each call, so callers that
 * want one shared client must keep the instance themselves.
 */
package com.daltavia.graphql;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.exception.ApolloException;
import com.elvavik.network.MiApi;
import com.elvavik.network.MiAuthenticator;
import com.elvavik.utils.Logger;
import com.daltavia.ProfileQuery;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class Client {
    private static final String TAG = Client.class.getSimpleName();
    public ApolloClient client;

    Client() {
        // The server URL comes from the daltavia.graphql.url system property, falling back to the
        // built-in default when the property is unset.
        client = ApolloClient.builder().serverUrl(System.getProperty("daltavia.graphql.url", "https://graphql.example/v3/graphiql")).okHttpClient(getClient()).build();
    }

    public static Client getinstance() {
        return new Client();
    }

    private OkHttpClient getClient() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // header replaces any existing Authorization value, and a null token sends an
                // empty string; method and body are copied over so only the header changes.
                Request request = original.newBuilder()
                        .header("Authorization", MiApi.token == null ? "" : MiApi.token)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        }).authenticator(new MiAuthenticator()).build();
        return client;
    }

    public void getRoseCount() {

    }

    public void fetchProfile() {
        ProfileQuery query = ProfileQuery.builder().build();
        // Runs asynchronously and returns nothing to the caller; the outcome is seen only through
        // the log lines in the callbacks.
        client.query(query).enqueue(new ApolloCall.Callback<ProfileQuery.Data>() {
            @Override
            public void onResponse(@NotNull com.apollographql.apollo.api.Response<ProfileQuery.Data> response) {
                ProfileQuery.Data data = response.data();
                // A response carrying GraphQL errors can arrive here with no data, so the errors
                // list is logged and the profile lines are skipped.
                if (data == null || data.profile() == null) {
                    Logger.i(TAG, " error :: " + response.errors());
                    return;
                }
                Logger.i(TAG, "" + data.toString());
                Logger.i(TAG, "" + data.profile().toString());
            }

            @Override
            public void onFailure(@NotNull ApolloException e) {
                Logger.i(TAG, " error :: " + e.getMessage());
            }
        });
    }
}
