/*
 * Base for the goods tests. Before each test it starts recording every EventBus event and clears
 * the shared dialog singletons. Its helpers sign in, open routed fragments, reach into the test
 * server's store, call the server's API with the session token, drive the BridgeWebView from both
 * sides, and find, read and tap views and dialogs. Most helpers call idle after acting, so posted
 * work has run before a test asserts.
 */
package com.dorbelia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.testing.AppTestCase;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Helpers of the goods tests: sessions as the app sets them up, the stand-in's store, pages, events and views. */
public abstract class GoodsTestCase extends AppTestCase {
    protected static final String H5 = "https://h5.shop.example";

    /** Every event posted on the default bus while the test runs (subscribing to Object receives all). */
    protected final List<Object> events = new ArrayList<>();

    /**
     * Not static, so each instance adds to the events list of the test that registered it.
     */
    public class Recorder {
        @Subscribe
        public void on(Object event) {
            events.add(event);
        }
    }

    @Before
    public void recordEvents() {
        // A new Recorder is registered for each test. EventBus delivers on the posting thread by
        // default, so an event is in the list as soon as post returns.
        EventBus.getDefault().register(new Recorder());
    }

    /**
     * These dialogs are process-wide singletons. Activities of earlier tests are never destroyed, so
     * a singleton left added to one of their fragment managers could not be shown again: start afresh.
     */
    @Before
    public void forgetSharedDialogs() throws ReflectiveOperationException {
        for (Class<?> dialog : new Class<?>[]{com.dorbelia.commen.dialog.SmartWithCancelDialog.class,
                com.dorbelia.commen.dialog.LoadingDialog.class, com.dorbelia.commen.dialog.DownloadDialog.class}) {
            // Nulls the static field through reflection, which drops the instance left behind by
            // an earlier test.
            Field shared = dialog.getDeclaredField("agreementFragmentDialog");
            shared.setAccessible(true);
            shared.set(null, null);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> T lastEvent(Class<T> type) {
        // Searches from the newest event backwards, so a type posted several times gives its
        // latest; if none was posted, the test fails.
        for (int i = events.size() - 1; i >= 0; i--) if (type.isInstance(events.get(i))) return (T) events.get(i);
        throw new AssertionError("no " + type.getSimpleName() + " posted");
    }

    /** Logs in through the login screen and keeps the OSS prefix, as the splash screen fetches it at start. */
    protected void signIn(String phone) {
        login(phone, PASSWORD);
        SpUtils.saveOss(server.baseUrl() + "/files/");
    }

    /** Shows a fragment from its route in an AppCompatActivity, as MainActivity (an AppCompatActivity) hosts its tabs. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T show(String path) {
        // The cast is unchecked, so a wrong T fails only where the result is used.
        T fragment = (T) ARouter.getInstance().build(path).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its view exists before idle runs
        // any posted work.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** The stand-in's in-memory store, to arrange rows that no app path creates. */
    protected JsonObject store() {
        try {
            // Reads the server's private db field; reflection returns the object itself, not a
            // copy, so changing it changes the store.
            Field db = server.getClass().getDeclaredField("db");
            db.setAccessible(true);
            return (JsonObject) db.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void addRow(String table, String json) {
        // The table must already exist as a JSON array, or getAsJsonArray returns null and the add
        // throws.
        store().getAsJsonArray(table).add(JsonParser.parseString(json));
    }

    /** POSTs a JSON body as the signed-in user; returns Response (code, data, msg). */
    protected JsonObject call(String path, String json) {
        try {
            // Sends the token saved by the last login as a Bearer header.
            Request request = new Request.Builder().url(server.baseUrl() + path)
                    .header("Authorization", "Bearer " + SpUtils.getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
            // A new OkHttpClient with no interceptors; try-with-resources closes the response once
            // its body is read.
            try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
                // The body must be a JSON object; anything else throws from getAsJsonObject.
                return JsonParser.parseString(response.body().string()).getAsJsonObject();
            }
        } catch (IOException e) {
            // Network errors become AssertionError, so tests need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Response.data of a call that must succeed. */
    protected JsonElement api(String path, String json) {
        JsonObject response = call(path, json);
        // The whole response is the failure message, so its msg shows why a call was refused.
        assertEquals(response.toString(), 200, response.get("code").getAsInt());
        return response.get("data");
    }

    /** POST /stub/admin/setStatus, the README's admin path. */
    protected void setStatus(String type, String id, String status) {
        // The answer is ignored, so a refused change shows up only in later asserts.
        call("/stub/admin/setStatus", "{\"type\":\"" + type + "\",\"id\":\"" + id + "\",\"status\":\"" + status + "\"}");
    }

    protected static BridgeWebView webview(View root) {
        return (BridgeWebView) view(root, "webview");
    }

    /** Calls a native handler by name as the page would; returns what the handler answered (null when nothing yet). */
    protected static AtomicReference<String> page(BridgeWebView web, String handler, String data) {
        AtomicReference<String> answer = new AtomicReference<>();
        // idle lets a handler that answers through posted work finish before the reference is
        // returned.
        web.dispatchPageMessage(handler, data, answer::set);
        idle();
        return answer;
    }

    /** The page the web view shows has loaded, as the browser engine reports it to the web view's client. */
    protected static void pageLoaded(BridgeWebView web) {
        // This is the WebViewClient the screen set on the web view; calling it directly skips any
        // real page load.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, web.getUrl(), null);
        client.onPageFinished(web, web.getUrl());
        idle();
    }

    /** The message the native side sent to the page last ({handlerName, data, callbackId}). */
    protected static JSONObject lastPageMessage(BridgeWebView web) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String call = "_handleMessageFromNative(";
        assertTrue("nothing sent to the page: " + js, js != null && js.contains(call));
        try {
            // Takes the text between the call's opening parenthesis and the last ");", e.g.
            // ..._handleMessageFromNative({"handlerName":"x"}); gives {"handlerName":"x"}.
            return new JSONObject(js.substring(js.indexOf(call) + call.length(), js.lastIndexOf(");")));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    protected static String started(Class<?> cls) {
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Returns the url extra, or null when the intent has none.
        return intent.getStringExtra("url");
    }

    protected static void grant(String... permissions) {
        // Grants on the shadow application, so the app's later permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The dialog shown last, still showing. */
    protected static Dialog dialog() {
        // idle comes first, so a dialog whose show was posted is already the latest one.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue("the last dialog is closed", dialog.isShowing());
        return dialog;
    }

    protected static String dialogText(String idName) {
        return ((TextView) view(dialog().getWindow().getDecorView(), idName)).getText().toString();
    }

    protected static void clickDialog(String idName) {
        view(dialog().getWindow().getDecorView(), idName).performClick();
        idle();
    }

    protected static void click(View view) {
        // performClick runs the listener synchronously, and idle then runs whatever the listener
        // posted.
        view.performClick();
        idle();
    }

    protected static void click(View root, String idName) {
        click(view(root, idName));
    }

    protected static String text(View root, String idName) {
        return ((TextView) view(root, idName)).getText().toString();
    }

    /** Taps the list item (a RecyclerView row) that holds view. */
    protected static void clickItem(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        // view is now the row, the direct child of the RecyclerView; a view outside any
        // RecyclerView fails once the climb reaches the root.
        click(view);
    }

    /** The first view under root, depth first, that matches. */
    protected static View find(View root, Predicate<View> match) {
        // Pre-order: root is tested before its children, and the first match in child order wins;
        // null comes back when nothing matches.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View withText(View root, String text) {
        // Only shown TextViews whose whole text equals text can match, so hidden copies and
        // partial matches are skipped.
        View found = find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no text " + text, found);
        return found;
    }

}
