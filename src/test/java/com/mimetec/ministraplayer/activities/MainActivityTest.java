/*
 * Drives MainActivity through Robolectric's lifecycle controller and checks what the browser's
 * AwContents recorded: the page it loaded, its JavaScript objects, and the scripts and keys sent
 * to it. It also checks permissions, audio focus and data loading. Each test begins with start,
 * which builds a fresh activity from a VIEW intent or, given null, a MAIN one. Asynchronous
 * results are waited for with await, which polls while running the main looper.
 */
package com.mimetec.ministraplayer.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mimetec.ministraplayer.R;
import com.mimetec.ministraplayer.bridge.StorageBridge;
import com.mimetec.ministraplayer.bridge.UpdateBridge;
import com.mimetec.ministraplayer.browser.BrowserView;
import com.mimetec.ministraplayer.core.PlayerController;

import org.chromium.android_webview.AwContents;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The four permissions, in the order the activity is expected to request them when none is
     * granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Gives each test a fresh folder for its page files, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Writes the text as UTF-8 to a new file in that folder and returns the file's file: URI,
     * ready to be put in an intent.
     */
    private String page(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the activity is resumed when
     * this returns.
     */
    private void start(String url) {
        Intent intent = url == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private AwContents browser() {
        return activity.browserView.getAwContents();
    }

    /**
     * Key codes the activity has passed to the browser's dispatchKeyEvent, in the order they were
     * sent.
     */
    private List<Integer> keys() {
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent event : browser().keyEvents) {
            keys.add(event.getKeyCode());
        }
        return keys;
    }

    /**
     * Checks done up to 200 times, sleeping 25 ms and then running the main looper's queued tasks
     * each time. It gives up after about 5 seconds without failing, so callers assert afterwards,
     * and await(() -> false) simply waits the full time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void opensThePortalThatTheIntentNames() throws Exception {
        start(null);
        // Even after the full wait, an intent without a URL loads nothing.
        await(() -> false);
        assertNull(browser().getCurrentUrl());

        String url = page("<p>portal</p>");
        start(url);
        await(() -> browser().getCurrentUrl() != null);
        assertEquals(url, browser().getCurrentUrl());
        assertEquals("<p>portal</p>", browser().data);
        // The portal must be loaded with both file-URL access settings left off.
        assertFalse(browser().settings.allowFileAccessFromFileURLs || browser().settings.allowUniversalAccessFromFileURLs);
        assertEquals(View.VISIBLE, activity.contentContainer.getVisibility());
        // Once the page is shown, the container is visible and the loading text is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingBgText).getVisibility());
    }

    @Test
    public void loadsANewPortalWhileRunning() throws Exception {
        start(page("first"));
        String url = page("second");
        // newIntent delivers the second URL to the running activity instead of building a new one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        await(() -> url.equals(browser().getCurrentUrl()));
        assertEquals("second", browser().data);
    }

    @Test
    public void handsThePageItsThirteenBridges() {
        start(null);
        // javascriptInterfaces is a LinkedHashMap, so this checks the order in which the objects
        // are added as well as their names.
        assertEquals(Arrays.asList("gSTB_e", "stbWindowMgr", "stbStorage", "stbWebWindow", "timeShift", "stbPlayer",
                "stbPlayerManager", "stbUpdate", "stbSmb", "stbUPnP", "pvrManager", "stbAppManager", "native"),
                new ArrayList<>(browser().javascriptInterfaces.keySet()));
        // The bridges keep Object's equals, so each name must map to the very object App injected.
        assertEquals(Arrays.asList(activity.stbEventBridge, activity.windowManager, activity.storage, activity.webWindow,
                activity.timeShift, activity.player, activity.playerManager, activity.updater, activity.smb, activity.upnp,
                activity.pvrManager, activity.appManager, activity.nativeBridge),
                new ArrayList<>(browser().javascriptInterfaces.values()));
        // instanceof also fails on null, so these two checks confirm that both fields were
        // injected.
        assertTrue(activity.storage instanceof StorageBridge);
        assertTrue(activity.updater instanceof UpdateBridge);
    }

    @Test
    public void tellsThePageOfStorageMountAndUnmount() {
        start(null);
        // Of the three broadcasts, only mount and unmount are expected to reach the page; removal
        // sends nothing.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb")));
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///mnt/usb")));
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///mnt/usb")));
        // The broadcasts are delivered through the main looper, so it must run before anything is
        // checked.
        shadowOf(getMainLooper()).idle();
        // Besides the two scripts, two keys are expected, FOCUS then PLUS.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_FOCUS, KeyEvent.KEYCODE_PLUS), keys());
        assertEquals(Arrays.asList("stbEvent.onBroadcastMessage(0,'storage.mount','')",
                "stbEvent.onBroadcastMessage(0,'storage.unmount','')"), browser().scripts);
    }

    @Test
    public void handsTheRemotesKeysToThePage() throws Exception {
        start(null);
        // Back is forwarded to the page as a BACK key rather than closing the activity.
        activity.onBackPressed();
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_BACK), keys());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A short press and release of BACK must not turn into HOME.
        assertFalse(keys().contains(KeyEvent.KEYCODE_HOME));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Thread.sleep(2000);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A BACK held down across 2 seconds of real time, with no release in between, is expected
        // to end with a HOME key.
        assertEquals(KeyEvent.KEYCODE_HOME, (int) keys().get(keys().size() - 1));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // With level 5 and the VOLUME_UP key, the expected value is 5 * 100 / max, computed as in
        // PlayerController.updateVolume, so the key leaves the level unchanged; a maximum of 15
        // would give 33.
        assertEquals(500 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), activity.playbackController.volume);
    }

    @Test
    public void blocksInputWhileNotInFront() {
        start(null);
        // After the pause the activity is no longer in front, so its input is blocked.
        controller.pause();
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        // Every input entry point must report its event as consumed.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.dispatchGenericMotionEvent(touch));
        activity.onBackPressed();
        // Nothing reaches the page, not even the back press.
        assertEquals(0, keys().size());
    }

    @Test
    public void asksForTheFourPermissionsNotYetGranted() {
        start(null);
        // With nothing granted, all four are requested in one call, in PERMISSIONS order.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start(null);
        // Once all four are granted, a new activity asks for nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deliversLoadedDataOnTheMainThreadWhileStarted() throws Exception {
        start(null);
        // onNext starts a load. The text must arrive through the main thread, so it stays null
        // after 300 ms of sleep until await runs the looper.
        activity.dataLoader.source.onNext(page("data"));
        Thread.sleep(300);
        assertNull(activity.dataLoader.text);
        await(() -> activity.dataLoader.text != null);
        assertEquals("data", activity.dataLoader.text);

        // After pause and stop the loader is expected to stop delivering, so a later URL leaves
        // the old text in place.
        controller.pause().stop();
        activity.dataLoader.source.onNext(page("late"));
        await(() -> false);
        assertEquals("data", activity.dataLoader.text);
    }

    @Test
    public void followsTheLifecycle() {
        start(null);
        PlayerController player = activity.playbackController;
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        // The resume done by setup leaves the player attached and playing.
        assertTrue(player.attached && player.playing);
        // Audio focus was requested for the music stream with full gain.
        assertEquals(AudioManager.STREAM_MUSIC, audio.getLastAudioFocusRequest().streamType);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, audio.getLastAudioFocusRequest().durationHint);
        controller.resume();
        // A second resume must not fail, and the player is still attached, so attach throws.
        assertThrows(IllegalStateException.class, player::attach);

        controller.pause();
        // Pause clears both flags, but the tracker keeps the activity until stop.
        assertFalse(player.attached || player.playing);
        assertSame(activity, activity.activityTracker.activity);
        controller.stop();
        // Stop abandons focus with the same listener it was requested with and releases the
        // tracker.
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
        assertNull(activity.activityTracker.activity);

        BrowserView view = activity.browserView;
        controller.start().stop().destroy();
        // Restarting keeps the same view, and destroy must reach the browser.
        assertSame(view, activity.browserView);
        assertTrue(browser().destroyed);
    }
}
