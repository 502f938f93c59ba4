/*
 * Runs MainActivity under Robolectric with a VIEW intent for the url system property. It waits for
 * the browser to get a page, then prints the page's URL, the length of its text and the names of
 * its JavaScript objects.
 */
package com.mimetec.ministraplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mimetec.ministraplayer.activities.MainActivity;

import org.chromium.android_webview.AwContents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app on the portal page given as -Durl=…, as Android would, and prints what the browser got. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("url")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AwContents page = activity.browserView.getAwContents();
        // Polls up to 200 times, 25 ms apart (about 5 seconds), idling the main looper each time
        // so posted results are delivered.
        for (int i = 0; i < 200 && page.getCurrentUrl() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("url: " + page.getCurrentUrl());
        // A page that never loaded prints length 0.
        System.out.println("length: " + (page.data == null ? 0 : page.data.length()));
        System.out.println("javascript: " + String.join(" ", page.javascriptInterfaces.keySet()));
    }
}
