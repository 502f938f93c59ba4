package com.mimetec.ministraplayer.browser;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class FileLoader {

    private FileLoader() {
    }

    /** The text that a file:, http: or https: URL names, read in the background; empty when it can't be read. */
    public static Single<String> load(Context context, String url) {
        return Single.fromCallable(() -> read(url))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem("");
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }
}
