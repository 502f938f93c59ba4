/*
 * Hosts an embedded Chromium browser view that runs a web portal for TV playback, exposes Java
 * bridge objects to the page's JavaScript, and ties them to the activity lifecycle. onCreate only
 * binds views, while onStart builds the browser once and registers the bridges, a storage
 * broadcast receiver and the data-loader stream; onStop undoes those registrations. A launch URL
 * arrives through the intent, and handleIntent either loads it at once with loadSource or marks a
 * guide as pending. onAttachedToWindow then shows the guide, and dismissGuide, on the first key or
 * touch, closes it and loads the stored URL. Key handling turns long BACK or HOME presses into
 * page or launcher actions, and every input path returns early while playbackService reports it is
 * blocking.
 */
package com.mimetec.ministraplayer.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetec.ministraplayer.R;
import com.mimetec.ministraplayer.accounting.AccountManager;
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
import com.mimetec.ministraplayer.browser.BrowserClient;
import com.mimetec.ministraplayer.browser.BrowserView;
import com.mimetec.ministraplayer.browser.FileLoader;
import com.mimetec.ministraplayer.core.AppState;
import com.mimetec.ministraplayer.core.DataLoader;
import com.mimetec.ministraplayer.core.DataLoaderConsumer;
import com.mimetec.ministraplayer.core.DataLoaderMapper;
import com.mimetec.ministraplayer.core.MediaHelper;
import com.mimetec.ministraplayer.core.PlaybackService;
import com.mimetec.ministraplayer.core.PlayerController;
import com.mimetec.ministraplayer.core.SettingsStore;
import com.mimetec.ministraplayer.core.TvFeatures;
import com.mimetec.ministraplayer.utils.PermissionRequester;
import com.mimetec.ministraplayer.utils.PrefsHelper;
import com.mimetec.ministraplayer.utils.tracking.ActivityTracker;

import e.a.a.a.e_2;
import e.a.a.a.e_2$1;
import e.a.a.a.f;

import dagger.android.AndroidInjection;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.flowable.FlowableScalarXMap;
import io.reactivex.internal.operators.flowable.FlowableSwitchMap;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.FlowableProcessor;
import timber.log.Timber;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwDevToolsServer;
import org.chromium.android_webview.AwSettings;
import org.chromium.android_webview.test.ChromiumView;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity {

    /**
     * onStart, onResume and the key handlers use these fields without null checks, so they must be
     * set before onStart; onCreate calls AndroidInjection.inject as its very first step.
     */
    public PlaybackService playbackService;
    public PlayerController playbackController;
    public AppState appState;
    public StorageBridge storage;
    public PlayerBridge player;
    public PvrManagerBridge pvrManager;
    public NativeBridge nativeBridge;
    public AccountManager accountManager;
    public PlayerManagerBridge playerManager;
    public DataLoader dataLoader;
    public WindowManagerBridge windowManager;
    public MediaHelper mediaHelper;
    public StbEventBridge stbEventBridge;
    public UpdateBridge updater;
    public ActivityTracker activityTracker;
    public AppManagerBridge appManager;
    public BrowserView browserView;
    public UpnpBridge upnp;
    public TimeShiftBridge timeShift;
    public SmbBridge smb;
    public SettingsStore settingsStore;
    public TvFeatures tvFeatures;
    /**
     * Time of the first HOME key-down of a press, from System.currentTimeMillis; 0 means no HOME
     * press is being timed.
     */
    private long homePressTime = 0;
    /**
     * Same for BACK: the stamp of the first BACK key-down, or 0 when idle. onResume clears it so a
     * press started before a pause cannot count toward the two-second hold.
     */
    private long backPressTimer = 0;
    private AwBrowserContext browserContext;
    private AwDevToolsServer devToolsServer;
    /**
     * Holds the FileLoader subscriptions made by loadSource. It is disposed only in onDestroy, so
     * a load still in flight survives onStop.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public WebWindowBridge webWindow;
    public FrameLayout contentContainer;
    private ConstraintLayout rootLayout;
    View homeIcon;
    private e_2 guideView;
    /**
     * URL taken from the launch intent while the guide is pending; dismissGuide passes it to
     * loadSource.
     */
    private String pendingUrl;
    /**
     * Set by handleIntent when the guide must come before loading. onAttachedToWindow shows the
     * guide and clears the flag, so the guide is built at most once per pending request.
     */
    private boolean guidePending;
    /**
     * Values from the intent extras of the same names; a missing or empty extra keeps the previous
     * value.
     */
    private String host, backendHost, entry;

    public TextView subtitlesText;
    public ImageView subtitlesImage;
    /**
     * Turns storage broadcasts into input for the page. A mount or unmount first sends a synthetic
     * key-down to the browser view, then calls stbEvent.onBroadcastMessage in the page with
     * 'storage.mount' or 'storage.unmount'. Intents with no action are ignored.
     */
    private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction() == null) {
                    return;
                }
                switch (intent.getAction()) {
                    case Intent.ACTION_MEDIA_MOUNTED:
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FOCUS);
                        browserView.dispatchKeyEvent(event);
                        browserView.getAwContents().evaluateJavascript("stbEvent.onBroadcastMessage(0,'storage.mount','')", null);
                        break;
                    case Intent.ACTION_MEDIA_UNMOUNTED:
                        event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS);
                        browserView.dispatchKeyEvent(event);
                        browserView.getAwContents().evaluateJavascript("stbEvent.onBroadcastMessage(0,'storage.unmount','')", null);
                        break;
                    // MEDIA_REMOVED and MEDIA_BAD_REMOVAL are also in the filter registered in
                    // onStart, but they reach this branch and do nothing.
                    default:
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views are only looked up here; the browser is created later in onStart and added to
        // contentContainer.
        videoSurface = findViewById(R.id.surfaceView);
        subtitlesText = findViewById(R.id.textViewSubtitles);
        subtitlesImage = findViewById(R.id.imageViewSubtitles);
        homeIcon = findViewById(R.id.icHome);
        findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(android.R.color.black));
        rootLayout = findViewById(R.id.root);
        contentContainer = findViewById(R.id.main_content_container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any FileLoader load still running from loadSource. browserView is used without a
        // null check, which relies on onStart having created it.
        disposables.dispose();
        browserView.onDestroy();
        browserView.getAwContents().destroy();
    }

    public SurfaceView videoSurface;

    @Override
    protected void onStart() {
        super.onStart();
        // The browser is built only once per activity instance; later onStart calls after onStop
        // reuse the same view and its AwContents.
        if (browserView == null) {
            BrowserView view = new BrowserView(this);
            BrowserClient client = new BrowserClient(this, appState);
            SharedPreferences settings = getSharedPreferences("AwShellPrefs", MODE_PRIVATE);
            browserContext = new AwBrowserContext(settings, getApplicationContext());
            AwSettings awSettings = new AwSettings(this, true, false, false, true, false);
            // Lets page media start without a user gesture; zoom is turned off both as on-screen
            // controls and inside the page.
            awSettings.setMediaPlaybackRequiresUserGesture(false);
            awSettings.setBuiltInZoomControls(false);
            awSettings.setDisplayZoomControls(false);
            awSettings.setUseWideViewPort(true);
            awSettings.setLoadWithOverviewMode(true);
            awSettings.setAcceptThirdPartyCookies(true);
            awSettings.setSpatialNavigationEnabled(false);
            awSettings.setJavaScriptEnabled(true);
            awSettings.setDomStorageEnabled(true);

            // Local file access and content URIs are allowed, but pages loaded from file URLs get
            // no access to other file or cross-origin content.
            awSettings.setAllowFileAccess(true);
            awSettings.setAllowFileAccessFromFileURLs(false);
            awSettings.setAllowUniversalAccessFromFileURLs(false);
            awSettings.setAllowContentAccess(true);
            awSettings.setCSSHexAlphaColorEnabled(true);
            awSettings.setFullscreenSupported(true);
            awSettings.setSupportZoom(false);
            awSettings.setLayoutAlgorithm(0);
            view.initialize(new AwContents(browserContext, view, view.getContext(), view.getInternalAccessDelegate(), view.getNativeDrawGLFunctorFactory(), client, awSettings));
            // The AwContents ties the view to the shared browser context, the BrowserClient
            // callbacks and these settings. clearView and a transparent background stop the view
            // from painting its own backdrop over what lies behind it.
            view.getAwContents().clearView();
            view.setBackgroundColor(Color.TRANSPARENT);
            browserView = view;
            contentContainer.addView(browserView);
        }
        // Runs on every start, including when the view was kept from an earlier start, so the
        // hardware view and the full-size layout are restored.
        browserView.invalidateHardwareView();
        browserView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ChromiumView wv = browserView;
        // Each bridge is exposed to page JavaScript under the given global name; for example,
        // player becomes stbPlayer and nativeBridge becomes native. They are added before
        // handleIntent starts any load, so the first page sees them.
        wv.getAwContents().addJavascriptInterface(stbEventBridge, "gSTB_e");
        wv.getAwContents().addJavascriptInterface(windowManager, "stbWindowMgr");
        wv.getAwContents().addJavascriptInterface(storage, "stbStorage");
        wv.getAwContents().addJavascriptInterface(webWindow, "stbWebWindow");
        wv.getAwContents().addJavascriptInterface(timeShift, "timeShift");
        wv.getAwContents().addJavascriptInterface(player, "stbPlayer");
        wv.getAwContents().addJavascriptInterface(playerManager, "stbPlayerManager");
        wv.getAwContents().addJavascriptInterface(updater, "stbUpdate");
        wv.getAwContents().addJavascriptInterface(smb, "stbSmb");
        wv.getAwContents().addJavascriptInterface(upnp, "stbUPnP");
        wv.getAwContents().addJavascriptInterface(pvrManager, "pvrManager");
        wv.getAwContents().addJavascriptInterface(appManager, "stbAppManager");
        wv.getAwContents().addJavascriptInterface(nativeBridge, "native");

        AwContents.setShouldDownloadFavicons();
        // When the browser has a hardware view, it is placed on top in Z order, above the window
        // and other surfaces such as videoSurface.
        ChromiumView.HardwareView hardwareView = browserView.getHardwareView();
        if (hardwareView != null) {
            hardwareView.setZOrderOnTop(true);
        }

        // Loads or defers the URL from the launch intent. handleIntent clears the intent data, so
        // a later onStart with the same intent does not reload it.
        handleIntent();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media mount intents carry file: data URIs, so the filter needs this scheme to match them
        // at all.
        intentFilter.addDataScheme("file");
        // Registered here and unregistered in onStop, so storage events reach the page only while
        // the activity is started.
        registerReceiver(mediaReceiver, intentFilter);

        // Runs on every start; requestPermissions asks only for permissions still missing.
        requestPermissions(this);
        mediaHelper.start();

        // Map the loader's source stream and deliver the results on the main thread.
        DataLoader loader = dataLoader;
        FlowableProcessor source = loader.source;
        Function mapper = DataLoaderMapper.INSTANCE;
        // Inner buffer size for the switch-map, the library's default prefetch size.
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Flowable flowable;
        // A scalar source holds one fixed value known at assembly time. A null value yields an
        // empty stream; otherwise the mapper is applied once directly, with no switch-map.
        if (source instanceof ScalarCallable) {
            Object value = ((ScalarCallable) source).call();
            flowable = value == null ? Flowable.empty() : FlowableScalarXMap.scalarXMap(value, mapper);
        } else {
            // Each item from source is mapped to a new inner Flowable, and a newer item cancels
            // the previous inner stream, so only results for the latest request reach the
            // consumer. Errors are not delayed: the first one ends the stream.
            flowable = RxJavaPlugins.onAssembly(new FlowableSwitchMap(source, mapper, bufferSize, false));
        }
        // Results reach DataLoaderConsumer on the main thread and errors are logged. The
        // subscription is stored on the loader so dataLoader.dispose() in onStop can end it, and
        // the next onStart makes a fresh one.
        loader.subscription = flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataLoaderConsumer(loader), error -> Timber.e((Throwable) error));

        if (!"prod".equalsIgnoreCase("prod")) {
            if (devToolsServer == null) {
                devToolsServer = new AwDevToolsServer();
                devToolsServer.setRemoteDebuggingEnabled(true);
            }
        }
    }

    @Override
    protected void onStop() {
        // Undoes what onStart set up: the receiver, the dev-tools server, the tracker, the media
        // helper and the loader stream. The view object is kept, and onStart reuses it after a
        // restart.
        browserView.onDestroy();
        unregisterReceiver(mediaReceiver);
        if (devToolsServer != null) {
            devToolsServer.destroy();
            devToolsServer = null;
        }
        activityTracker.release(this);
        mediaHelper.stop();
        dataLoader.dispose();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        backPressTimer = 0;
        // attach may throw IllegalStateException; it is caught and ignored so resume and the rest
        // of onResume still run.
        try {
            playbackController.attach();
        } catch (IllegalStateException ex) {

        }
        playbackController.resume();
        // Gives the browser focus so remote keys reach the page after returning to the foreground.
        browserView.setFocusableInTouchMode(true);
        browserView.requestFocus();
        browserView.onAttachedToWindow();
        playbackService.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume in reverse: playback is paused before the controller is detached.
        playbackController.pause();
        playbackController.detach();
        playbackService.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), so the new intent must be stored first. Intents without
        // a data URI are stored but not handled.
        setIntent(intent);
        if (intent.getDataString() != null) {
            runOnUiThread(this::handleIntent);
        }
    }

    /**
     * Only a non-empty data string starts a load; the URL then either goes straight to loadSource
     * or waits in pendingUrl for the guide.
     */
    final void handleIntent() {
        Intent intent = getIntent();
        String browserUrl = null;
        if (intent != null) {
            browserUrl = intent.getDataString();
            // Clearing the data makes the intent one-shot: a later call on the same intent finds
            // no URL and does nothing.
            intent.setData(null);
        }
        if (!TextUtils.isEmpty(browserUrl)) {
            String oldUrl = browserView.getAwContents().getCurrentUrl();
            if (oldUrl == null || "".isEmpty()) {
                // The page container is hidden and the loading screen shown until the load
                // completes; this also covers the time the guide is on screen.
                contentContainer.setVisibility(View.INVISIBLE);
                setLoadingVisible(View.VISIBLE);
                pendingUrl = browserUrl;
                if (intent != null) {
                    // For host, backendHost and entry, a non-empty extra replaces the stored value
                    // and an empty one keeps it. Each extra is then overwritten with an empty
                    // string, so rereading this intent cannot change them again. Example: a host
                    // extra of "a" sets host to "a", and a later empty one leaves it as "a".
                    if (intent.getStringExtra("host") != null) {
                        String str = intent.getStringExtra("host");
                        host = str.isEmpty() ? host : str;
                    }
                    intent.putExtra("host", "");
                    if (intent.getStringExtra("backendHost") != null) {
                        String str = intent.getStringExtra("backendHost");
                        backendHost = str.isEmpty() ? backendHost : str;
                    }
                    intent.putExtra("backendHost", "");
                    if (intent.getStringExtra("entry") != null) {
                        String str = intent.getStringExtra("entry");
                        entry = str.isEmpty() ? entry : str;
                    }
                    intent.putExtra("entry", "");
                }
                if ("market_stb_no_leanback".contains("market_stb")) {
                    loadSource(browserUrl);
                }  else if (PrefsHelper.getBoolean("PrefsForDev", this,
                        "guide_shown", false)) {
                    // The guide_shown flag in the PrefsForDev preferences is written by
                    // dismissGuide, so once the guide has been closed, URLs load straight away.
                    loadSource(browserUrl);
                } else {
                    // Nothing loads yet: onAttachedToWindow shows the guide, and dismissGuide
                    // loads pendingUrl on the first key or touch.
                    guidePending = true;
                }

            }
        }
    }

    /**
     * The subscription is kept in disposables so onDestroy can cancel it; SubscribeAction receives
     * the result on the main thread together with the URL.
     */
    private void loadSource(String url) {
        disposables.add(
                FileLoader.load(this, url)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubscribeAction(this, url)));
    }

    /**
     * Only View.VISIBLE shows the full background; INVISIBLE and GONE both hide the loading text
     * and make the root transparent.
     */
    final void setLoadingVisible(int visibility) {
        findViewById(R.id.loadingBgText).setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.background_full));
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    final void dismissGuide() {
        // isShown is false for a view never added to a window. After the first call guideView is
        // null, so later keys and touches do nothing here.
        if (guideView != null && guideView.isShown()) {
            loadSource(pendingUrl);
            guideView.c();
            guideView = null;
            // The Handler is created on the UI thread, so DelayedDismiss runs there 400 ms later.
            new Handler().postDelayed(new DelayedDismiss(this), 400);
            // Recording the flag makes later handleIntent calls load directly instead of setting
            // guidePending.
            PrefsHelper.putBoolean("PrefsForDev", this, "guide_shown", true);

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once per pending request: the loading screen gives way to the home icon and the
        // full background, and the guide is aimed at homeIcon.
        if (guidePending) {
            setLoadingVisible(View.INVISIBLE);
            homeIcon.setVisibility(View.VISIBLE);
            rootLayout.setBackground(getResources().getDrawable(R.drawable.background_full));
            e_2 showcaseView;
            e_2.a_2 builder = new e_2.a_2(this);
            builder.c.setTarget(new e.a.a.a.b.b_2(homeIcon));
            e_2.b(builder.c);
            e_2.c(builder.c);
            e_2.a(builder.c, "");
            e_2.d(builder.c);
            e_2.b(builder.c, getString(R.string.home_button_guide_text));
            e_2.e(builder.c);

            showcaseView = builder.c;
            // A shape is set only when e_2.f returns null for the view. A builder.b of 0, 1 or 2
            // picks one of three shape classes, and any other value throws
            // IllegalArgumentException.
            if (e_2.f(showcaseView) == null) {
                switch (builder.b) {
                    case 0:
                        builder.c.setShape(new e.a.a.a.a.a_2(e_2.a(builder.c)));
                        break;
                    case 1:
                        builder.c.setShape(new e.a.a.a.a.c_2(e_2.a(builder.c).b(), builder.a));
                        break;
                    case 2:
                        builder.c.setShape(new e.a.a.a.a.b_2());
                        break;
                    default:
                        throw new IllegalArgumentException("Unsupported shape type: " + builder.b);
                }
            }
            showcaseView = builder.c;
            // Likewise, an animation factory is set only when none is returned: e.a.a.a.a_2 on API
            // 21 and up when e_2.h is false, otherwise e.a.a.a.b_2.
            if (e_2.g(showcaseView) == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !e_2.h(showcaseView)) {
                    builder.c.setAnimationFactory(new e.a.a.a.a_2());
                } else {
                    builder.c.setAnimationFactory(new e.a.a.a.b_2());
                }
            }
            showcaseView = builder.c;
            Activity activity = builder.d;
            // A single-use showcase is shown only if it has not been fired before.
            boolean alreadyShown = false;
            // Applies only when showcaseView.f_3 is set. The int under status_ plus sp.c is
            // compared with f.b, and a missing key reads as f.a. If the two differ, f.b is written
            // at once with apply, so a later run reads it back and sets alreadyShown.
            if (showcaseView.f_3) {
                f sp = showcaseView.g_3;
                int status = f.b;
                alreadyShown = sp.d.getSharedPreferences("material_showcaseview_prefs", MODE_PRIVATE).getInt("status_" + sp.c, f.a) == status;
                if (!alreadyShown) {
                    sp = showcaseView.g_3;
                    status = f.b;
                    sp.d.getSharedPreferences("material_showcaseview_prefs", MODE_PRIVATE).edit().putInt("status_" + sp.c, status).apply();
                }
            }
            // The view is added over the whole decor view, then e_2$1 is posted on a new
            // main-thread Handler after the delay held in e_4.
            if (!alreadyShown) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(showcaseView);
                showcaseView.setShouldRender(true);
                showcaseView.d = new Handler();
                showcaseView.d.postDelayed(new e_2$1(showcaseView), showcaseView.e_4);
                showcaseView.a();
            }


            // Stored so dismissGuide can find it; the touch listener also receives this activity.
            guideView = builder.c;
            guideView.setOnTouchListener(new TouchListener(this));
            guidePending = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While playback is blocking, every key is swallowed before the guide, volume or
        // long-press logic sees it.
        if (playbackService.isBlocking()) return true;
        dismissGuide();
        // Volume keys update the controller on both down and up events, and the event is still
        // dispatched afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playbackController.onVolumeKey();
            playbackController.updateVolume();
        }
        switch ("market_stb_no_leanback") {
            case "market_stb":
            case "market_stb_no_leanback":
                // Holding BACK for two seconds sends HOME to the page.
                int delay = 2000;
                boolean consumed = false;

                // While BACK is held, key repeat delivers more key-downs. The first stamps the
                // time, and one at least 2000 ms later sends HOME to the page. Example: first down
                // at 10000, repeats until 12000 give 2000 >= 2000, so HOME is sent and the timer
                // cleared.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (backPressTimer == 0) {
                        backPressTimer = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - backPressTimer >= delay) {
                        KeyEvent homeEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
                        browserView.dispatchKeyEvent(homeEvent);
                        backPressTimer = 0;
                        consumed = true;
                    }
                } else {
                    // Any other event, including the BACK key-up, resets the timer and passes on,
                    // so a short press behaves as a normal BACK.
                    backPressTimer = 0;
                }
                if (!consumed) {
                    return super.dispatchKeyEvent(event);
                }
                return true;
            case "mag425":
            case "mag425_olltv":
                return super.dispatchKeyEvent(event);
        }
        // Holding HOME for two seconds opens the launcher.
        int delay = 2000;
        boolean consumed = false;
        // A HOME hold works the same way, but it starts the system launcher with CATEGORY_HOME in
        // a new task.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (homePressTime == 0) {
                homePressTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - homePressTime >= delay) {
                Intent intent = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                consumed = true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_HOME
                && (System.currentTimeMillis() - homePressTime) >= delay) {
            // homePressTime is not cleared when the launcher starts. The key-up after a long hold
            // is consumed, so the release never reaches the page, and then the timer resets.
            homePressTime = 0;
            consumed = true;
        } else {
            // The key-up of a short press, or any other key, resets the timer and is dispatched
            // normally.
            homePressTime = 0;
        }
        if (!consumed) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // While blocking, the || short-circuits and the event is consumed without reaching the
        // superclass; onKeyDown below does the same for keys.
        return playbackService.isBlocking() || super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return playbackService.isBlocking() || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (playbackService.isBlocking()) return true;
        // A touch on the activity also closes the guide, as a key press does in dispatchKeyEvent.
        dismissGuide();
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (playbackService.isBlocking()) return;
        // super is never called, so BACK never finishes the activity. Instead, only a key-down is
        // forwarded to the page.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        browserView.dispatchKeyEvent(keyEvent);
    }

    /**
     * Requests the four permissions below, but only when at least one is missing, and then only
     * those still denied, using requester.requestCode.
     */
    static void requestPermissions(Activity context) {
        PermissionRequester requester = new PermissionRequester(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION});
        requester.callback = null;
        boolean allGranted = true;
        for (String permission : requester.permissions) {
            if (ContextCompat.checkSelfPermission(requester.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            // The rationale flag is true if any permission needs an explanation. It is asked of
            // the activity when one is set, otherwise of the fragment, and stored on the
            // requester.
            boolean showRationale = false;
            for (String permission : requester.permissions) {
                if (requester.activity != null
                        ? ActivityCompat.shouldShowRequestPermissionRationale(requester.activity, permission)
                        : requester.fragment.shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }
            requester.shouldShowRationale = showRationale;
            // The activity path returns early, so the fragment request runs only when
            // requester.activity is null.
            if (requester.activity != null) {
                ActivityCompat.requestPermissions(requester.activity,
                        requester.getDeniedPermissions(requester.permissions), requester.requestCode);
                return;
            }
            requester.fragment.requestPermissions(requester.getDeniedPermissions(requester.permissions),
                    requester.requestCode);
        }
    }
}
