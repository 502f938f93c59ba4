/*
 * Maps each URL to a one-item Flowable of FileLoader's text, empty on failure; FileLoader never
 * reads the null context.
 */
package com.mimetec.ministraplayer.core;

import com.mimetec.ministraplayer.browser.FileLoader;

import org.reactivestreams.Publisher;

import io.reactivex.functions.Function;

/** Maps a URL to its text. */
public enum DataLoaderMapper implements Function<String, Publisher<String>> {
    INSTANCE;

    @Override
    public Publisher<String> apply(String url) {
        return FileLoader.load(null, url).toFlowable();
    }
}
