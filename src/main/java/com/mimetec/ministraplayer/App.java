/*
 * Builds the app's dependency injector by hand: each inject call casts its argument to
 * MainActivity and fills that activity's fields with newly built objects, so no two activities
 * share any of them. PlayerController and MediaHelper receive the application as their context,
 * while ActivityTracker receives the activity itself.
 */
package com.mimetec.ministraplayer;

import android.app.Application;

import com.mimetec.ministraplayer.accounting.AccountManager;
import com.mimetec.ministraplayer.activities.MainActivity;
import com.mimetec.ministraplayer.bridge.AppManagerBridge;
import com.mimetec.ministraplayer.bridge.NativeBridge;
import com.mimetec.ministraplayer.bridge.PlayerBridge;
import com.mimetec.ministraplayer.bridge.PlayerManagerBridge;
import com.mimetec.ministraplayer.bridge.PvrManagerBridge;
import com.mimetec.ministraplayer.bridge.SmbBridge;
import com.mimetec.ministraplayer.bridge.StbEventBridge;
import com.mimetec.ministraplayer.bridge.StorageBridge;
import com.mimetec.ministraplayer.bridge.TimeShiftBridge;
import com.mimetec.ministraplayer.bridge.UpdateBridge;
import com.mimetec.ministraplayer.bridge.UpnpBridge;
import com.mimetec.ministraplayer.bridge.WebWindowBridge;
import com.mimetec.ministraplayer.bridge.WindowManagerBridge;
import com.mimetec.ministraplayer.core.AppState;
import com.mimetec.ministraplayer.core.DataLoader;
import com.mimetec.ministraplayer.core.MediaHelper;
import com.mimetec.ministraplayer.core.PlaybackService;
import com.mimetec.ministraplayer.core.PlayerController;
import com.mimetec.ministraplayer.core.SettingsStore;
import com.mimetec.ministraplayer.core.TvFeatures;
import com.mimetec.ministraplayer.utils.tracking.ActivityTracker;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * dagger.android looks for the injector through HasAndroidInjector on the Application object.
 */
public class App extends Application implements HasAndroidInjector {

    @Override
    public AndroidInjector<Object> androidInjector() {
        // AndroidInjector has one abstract method, inject, so this lambda is the injection itself;
        // a fresh one is returned on every call.
        return instance -> {
            // Anything other than a MainActivity fails here with ClassCastException.
            MainActivity activity = (MainActivity) instance;
            activity.playbackService = new PlaybackService();
            // Given the application rather than the activity, so its AudioManager comes from the
            // application context.
            activity.playbackController = new PlayerController(this);
            activity.appState = new AppState();
            activity.storage = new StorageBridge();
            activity.player = new PlayerBridge();
            activity.pvrManager = new PvrManagerBridge();
            activity.nativeBridge = new NativeBridge();
            activity.accountManager = new AccountManager();
            activity.playerManager = new PlayerManagerBridge();
            activity.dataLoader = new DataLoader();
            activity.windowManager = new WindowManagerBridge();
            activity.mediaHelper = new MediaHelper(this);
            activity.stbEventBridge = new StbEventBridge();
            activity.updater = new UpdateBridge();
            // The tracker starts out holding this activity and keeps it until release is called
            // with the same activity.
            activity.activityTracker = new ActivityTracker(activity);
            activity.appManager = new AppManagerBridge();
            activity.upnp = new UpnpBridge();
            activity.timeShift = new TimeShiftBridge();
            activity.smb = new SmbBridge();
            activity.settingsStore = new SettingsStore();
            activity.tvFeatures = new TvFeatures();
            activity.webWindow = new WebWindowBridge();
        };
    }
}
