/*
 * Builds Retrofit 1 clients for two base endpoints. Each call makes a new RestAdapter and proxy,
 * and both clients share the ApiInterface paths, so only the host differs.
 */
package com.IxneNix.RetrofitNetwork;

import retrofit.RestAdapter;

public class Api {
    public static ApiInterface getClient() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://api-primary.example/")
                .build();
        return restAdapter.create(ApiInterface.class);
    }

    public static ApiInterface getSecondClient() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://api-secondary.example/")
                .build();
        return restAdapter.create(ApiInterface.class);
    }

}
