/*
 * Stores each text it accepts in the loader's text field, replacing the previous one, where
 * MainActivityTest reads it.
 */
package com.mimetec.ministraplayer.core;

import io.reactivex.functions.Consumer;

/** Hands each loaded text to its loader. */
public class DataLoaderConsumer implements Consumer<String> {
    private final DataLoader loader;

    public DataLoaderConsumer(DataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(String text) {
        loader.text = text;
    }
}
