/*
 * Sets up each Robolectric test around a fresh shop API server. startServer points RetrofitClient
 * at it, makes RxJava's io work run on the calling thread and clears FileProvider's cached roots.
 * stopServer undoes these and drops the ARouter and EventBus state that would otherwise leak into
 * the next test. The helpers open ARouter routes as the app does, let Robolectric build the
 * activity from the recorded intent, reach views by resource name, and idle the main looper after
 * each open or click.
 */
package com.dorbelia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.service.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import shopapi.ShopApiServer;

/**
 * Base of the app's tests: a fresh shop API stand-in for each test with the app pointed at it,
 * requests run at once on the calling thread, and helpers to open routes as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** Seeded in stubs/shopapi/shopapi/seed.json: a certified main account, its sub-account, an uncertified main account. */
    protected static final String CERTIFIED = "13800000001";
    protected static final String SUB_ACCOUNT = "13800000002";
    protected static final String UNCERTIFIED = "13800000003";
    protected static final String PASSWORD = "abc12345";

    /** Kept so that the quieted OkHttp request log stays quiet. */
    private static final java.util.logging.Logger OKHTTP_LOG = java.util.logging.Logger.getLogger("okhttp3");

    static {
        // WARNING hides OkHttp's lower-level request lines. LogManager holds loggers only weakly,
        // so without OKHTTP_LOG the logger and its level could be collected and the lines would
        // return.
        OKHTTP_LOG.setLevel(java.util.logging.Level.WARNING);
    }

    protected ShopApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopApiServer.start(0);
        RetrofitClient.INSTANCE.setBaseUrl(server.baseUrl());
        // Work scheduled on Schedulers.io() now runs at once on the subscribing thread, so a
        // request started by a click has run before click returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // androidx FileProvider keeps the roots it read first in a static map: an earlier test's folders
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Clearing the map makes FileProvider read its roots again for this test's application.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // This drops the io scheduler hook and any error handler set by undelivered().
        RxJavaPlugins.reset();
        // ARouter destroys itself only in debug mode, so debug is switched on first; the next
        // test's start can then initialize ARouter again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default bus cleared, EventBus.getDefault() builds a new one that holds no
        // subscribers from this test's activities.
        bus.set(null, null);
    }

    /** Collects the errors RxJava has no subscriber to hand to; on a device each one crashes the app. */
    protected static java.util.List<Throwable> undelivered() {
        java.util.List<Throwable> errors = new java.util.ArrayList<>();
        // This replaces any earlier handler, and errors raised before the call are not in the
        // list.
        RxJavaPlugins.setErrorHandler(errors::add);
        return errors;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due on the main looper, and what is posted for the next {@code millis} too. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, while other threads (downloads, Luban) finish their work. */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        // Gives up after 10 s, polling every 20 ms. done is tested after each idle, so a condition
        // that is already true returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the activity that was started last, or null; it is taken off the list. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Navigates to a route as the app does and opens the activity that the navigation started. */
    protected static <T extends Activity> T open(Intent started) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(started.getComponent().getClassName());
            // The intent is handed to the activity so that it sees the route's extras; setup takes
            // the activity through create, start and resume.
            T activity = Robolectric.buildActivity(cls, started).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a route: {@code open(ARouter.getInstance().build("/login/login"))}. */
    protected static <T extends Activity> T open(com.alibaba.android.arouter.facade.Postcard postcard) {
        postcard.navigation();
        // ARouter started the activity through the application, which Robolectric records instead
        // of launching, and the recorded intent is taken here.
        Intent started = nextStarted();
        if (started == null) throw new AssertionError("nothing was started for " + postcard.getPath());
        return open(started);
    }

    /** Shows a fragment from its route in a plain activity, as MainActivity's pager would. */
    protected static <T extends Fragment> T showFragment(String path) {
        @SuppressWarnings("unchecked")
        T fragment = (T) ARouter.getInstance().build(path).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** Logs in through the login screen, as a user would. */
    protected static void login(String phone, String password) {
        Activity login = open(ARouter.getInstance().build("/login/login"));
        setText(login, "etPhone", phone);
        setText(login, "etPwd", password);
        click(login, "ivCheck");
        click(login, "btLogin");
        // Drops the intent that the login started, so a test's next nextStarted() sees only later
        // starts; whether the login worked is left for the caller to check.
        nextStarted();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static View view(Activity activity, String idName) {
        return view(activity.getWindow().getDecorView(), idName);
    }

    protected static View view(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", "com.dorbelia.shop");
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError("no view " + idName);
        return view;
    }

    protected static void setText(Activity activity, String idName, String text) {
        ((TextView) view(activity, idName)).setText(text);
    }

    protected static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    protected static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        // Idling here runs what the click posted to the main looper before the caller asserts.
        idle();
    }
}
