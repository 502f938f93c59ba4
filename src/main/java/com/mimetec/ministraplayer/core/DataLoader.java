package com.mimetec.ministraplayer.core;

import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/** Loads the text of each URL pushed into its source; the screen subscribes it while started. */
public class DataLoader {
    public final FlowableProcessor<String> source = PublishProcessor.create();
    public Disposable subscription;
    public String text;

    public void dispose() {
        subscription.dispose();
    }
}
