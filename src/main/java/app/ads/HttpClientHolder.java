/*
 * Holds one OkHttpClient, built with default settings, per holder instance.
 */
package app.ads;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static HttpClientHolder instance;

    public final OkHttpClient client = new OkHttpClient();
}
