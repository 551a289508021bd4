package ru.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ru.brisarex.FileUtils;

/**
 * One OkHttp client for the whole app, plus blocking form posts and cached page loads.
 */
public class Http {
    public static final Http instance = new Http();

    private final OkHttpClient client = new OkHttpClient();

    public interface PageLoadCallback {
        void onFailure(IOException e);

        void onResponse(String page);
    }

    public static Http getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Blocking form POST; returns the body text whatever the status code.
     */
    public String performPost(String url, List<Pair<String, String>> values) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Pair<String, String> value : values) {
            form.add(value.first, value.second);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    public String performPost(String url) throws IOException {
        return performPost(url, Collections.<Pair<String, String>>emptyList());
    }

    /**
     * Loads the page in the background and keeps it in the cache dir; when the network fails the
     * kept copy is answered instead, if there is one. Answers come on the main thread.
     */
    public void loadWithCache(Context context, final String url, final PageLoadCallback callback) {
        final File file = new File(context.getCacheDir(), "page_" + Integer.toHexString(url.hashCode()));
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                try {
                    final String page = FileUtils.readFileText(file.getPath());
                    main.post(() -> callback.onResponse(page));
                } catch (Exception ignored) {
                    main.post(() -> callback.onFailure(e));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final String page = response.body().string();
                    FileUtils.writeToFile(file.getPath(), page);
                    main.post(() -> callback.onResponse(page));
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
