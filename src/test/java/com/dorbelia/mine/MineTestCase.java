/*
 * Shared base for the mine tests on top of AppTestCase. signIn logs in and shows the tab so the
 * profile is stored, as in the app. api and its wrappers read and change server data over HTTP
 * with the saved token, and store and record reach the server's records by reflection. The other
 * helpers find views by id name, read what was started last, and drive lists, dialogs and the
 * album and camera screens. Helpers that click idle afterwards, so assertions see the effects.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.testing.AppTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Helpers of the mine tests: sign in as the app does, read the stand-in, drive lists and dialogs. */
public abstract class MineTestCase extends AppTestCase {

    /** Logs in and shows the mine tab once, which stores the profile (auth state, clinic, e-mail) as the app does. */
    protected MineFragment signIn(String phone) {
        // Nothing pages the fragment in here, so the visible hint is set by hand to start the
        // tab's load. The idle waits for that load, so the profile is stored before the test goes
        // on.
        login(phone, PASSWORD);
        MineFragment tab = showFragment("/mine/mineFragment");
        tab.setUserVisibleHint(true);
        idle();
        return tab;
    }

    /** POSTs a JSON body to the stand-in as the signed-in user and returns Response.data (fails on any other code). */
    protected JsonElement api(String path, String json) {
        try {
            // Each call builds a new OkHttpClient and sends the token saved at login, so it acts
            // as the signed-in user and only works after signIn.
            Request request = new Request.Builder().url(server.baseUrl() + path)
                    .header("Authorization", "Bearer " + SpUtils.getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
            String body = new OkHttpClient().newCall(request).execute().body().string();
            JsonObject response = JsonParser.parseString(body).getAsJsonObject();
            // The whole body is the failure message, so a wrong code shows the server's answer. A
            // body that is not JSON, or that has no code, throws instead. An IOException is
            // rethrown as AssertionError, so tests need no throws clause.
            assertEquals(body, 200, response.get("code").getAsInt());
            return response.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user as the stand-in has it now. */
    protected JsonObject appUser() {
        return api("/system/clinicUser/getAppUser", "{}").getAsJsonObject();
    }

    /** Orders the cart's first line of goods 101 through submitOrder, the path the confirm page calls; returns its answer (MineGetOrderIdRes). */
    protected JsonObject submitOrder() {
        // Scans the first 50 cart rows for goods 101 with at least one SKU, then orders one unit
        // of its first SKU under that row's basket id.
        for (JsonElement row : api("/goods/basket/v2/list", "{\"pageNum\":1,\"pageSize\":50}").getAsJsonObject()
                .getAsJsonObject("list").getAsJsonArray("rows")) {
            JsonObject r = row.getAsJsonObject();
            if (r.get("goodsId").getAsInt() != 101 || r.getAsJsonArray("skuList").size() == 0) continue;
            JsonObject sku = r.getAsJsonArray("skuList").get(0).getAsJsonObject();
            String line = "{\"basketId\":" + r.get("basketId") + ",\"skuId\":" + sku.get("skuId") + ",\"buyNum\":1}";
            return api("/order/order/submitOrder", "{\"skuList\":[" + line + "]}").getAsJsonObject();
        }
        // With no such row in the cart, goods 101 is favourited, its favourite id is looked up
        // among the first 50 favourites, and it is added to the cart by that id. The method then
        // calls itself to place the order from the cart.
        api("/system/user/submitUserGoodsFavorites", "{\"goodsIds\":[101]}");
        String favorite = null;
        for (JsonElement f : api("/system/user/getUserFavoritesListV2", "{\"pageNum\":1,\"pageSize\":50}").getAsJsonObject().getAsJsonArray("rows"))
            if (f.getAsJsonObject().get("goodsId").getAsInt() == 101) favorite = f.getAsJsonObject().get("favoritesId").getAsString();
        api("/goods/basket/add", "{\"favoritesIds\":[" + favorite + "]}");
        return submitOrder();
    }

    /**
     * Each call places one new order and returns its id as the string from the submitOrder answer.
     */
    protected String createOrder() {
        return submitOrder().get("orderId").getAsString();
    }

    /** A record of the stand-in's store, to set up a state that no app path makes (an expired licence, a late order). */
    protected JsonObject record(String table, String key, String value) {
        // Returns the first record in the named array whose field, read as a string, equals value.
        // The object is the one held in the server's store, so changing it changes what the server
        // answers. If no record matches, it throws AssertionError naming the table, key and value.
        for (JsonElement e : store().getAsJsonArray(table))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        throw new AssertionError("no " + table + " with " + key + " " + value);
    }

    /** The stand-in's whole store (its "cache" object, say). */
    protected JsonObject store() {
        try {
            // The server's store is a private field, so it is read by reflection. A missing field
            // or denied access fails the test as an AssertionError.
            java.lang.reflect.Field db = shopapi.ShopApiServer.class.getDeclaredField("db");
            db.setAccessible(true);
            return (JsonObject) db.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent started last, checked to open the given class. */
    protected static Intent started(Class<?> cls) {
        // Takes the next started intent and compares full class names. When nothing was started,
        // the message names the expected simple class.
        Intent intent = nextStarted();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The "url" extra of the web-page activity started last (route /goods/list). */
    protected static String startedUrl() {
        Intent intent = nextStarted();
        assertNotNull("no page started", intent);
        return intent.getStringExtra("url");
    }

    /** Simple class name of the activity started last, or null when none was. */
    protected static String startedName() {
        Intent intent = nextStarted();
        // Everything up to the last dot is cut from the short class name, so
        // ".mine.MineSettingActivity" becomes "MineSettingActivity" whether or not a package
        // prefix is kept.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    protected static String text(View root, String idName) {
        // The id must name a TextView or one of its subclasses; any other view fails with a
        // ClassCastException.
        return ((android.widget.TextView) view(root, idName)).getText().toString();
    }

    protected static void click(View root, String idName) {
        // The idle after the click lets work posted by the handler run before the caller asserts.
        view(root, idName).performClick();
        idle();
    }

    protected static void grantMediaPermissions() {
        // Grants camera, microphone and storage permissions on the application, so the album,
        // camera and upload paths find them already granted.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Answers the album's camera screen (started last) with a photo, as the camera app would. */
    protected static void takePhoto() {
        // The album's camera screen must be the last started activity. It is opened, and its own
        // image-capture request is then waited for among its starts for a result.
        android.app.Activity camera = open(started(com.yanzhenjie.album.app.camera.CameraActivity.class));
        Intent capture = startedForResult(org.robolectric.Shadows.shadowOf(camera),
                i -> android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())).intent;
        // The capture request may also be queued as a plain start; removing it keeps it from
        // answering a later started check.
        dropStarted(capture);
        // The photo goes to the location the capture request named in EXTRA_OUTPUT: a blank 64 by
        // 64 bitmap as JPEG at quality 90, as a camera app would write before answering.
        android.net.Uri photo = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = camera.getContentResolver().openOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // RESULT_OK with no data intent is how a capture using EXTRA_OUTPUT answers, so the album
        // reads the file written above.
        org.robolectric.Shadows.shadowOf(camera).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        idle();
    }

    /** The next start for a result that matches (waiting for it), skipping the others. */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(
            org.robolectric.shadows.ShadowActivity activity, java.util.function.Predicate<Intent> wanted) {
        // A one-element array lets the lambda keep the match. Non-matching starts are taken off
        // the queue and skipped, and waitFor repeats the scan until a match appears.
        org.robolectric.shadows.ShadowActivity.IntentForResult[] found = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (org.robolectric.shadows.ShadowActivity.IntentForResult next; found[0] == null && (next = activity.getNextStartedActivityForResult()) != null; )
                if (wanted.test(next.intent)) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** Takes a start for a result off the list of plain starts too, where it may also be. */
    protected static void dropStarted(Intent intent) {
        // Only the head of the plain start list is compared, with filterEquals, which ignores
        // extras, so an intent is dropped only when it is the very next start.
        Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.filterEquals(intent)) nextStarted();
    }

    /**
     * In the album's picker (started last), takes a new photo: with no photos on this device the
     * album opens its "nothing here" screen, whose camera button takes one and hands it back.
     */
    protected static void pickNewPhotoInAlbum() {
        // as on a device, the public folders (DCIM, where the album keeps new photos) are in external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        // Public directories were pointed at external storage first, so the album and camera
        // resolve the same folder for new photos.
        android.app.Activity album = open(started(com.yanzhenjie.album.app.album.AlbumActivity.class));
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(album);
        // the scan finds no photos here: the album opens its "nothing here" screen for a result
        org.robolectric.shadows.ShadowActivity.IntentForResult none = startedForResult(shadow,
                i -> i.getComponent() != null && i.getComponent().getClassName().equals(com.yanzhenjie.album.app.album.NullActivity.class.getName()));
        // The empty screen is dropped from the plain starts for the same reason as the capture,
        // then opened from its own intent.
        dropStarted(none.intent);
        android.app.Activity nothing = open(none.intent);
        // The empty screen's camera button starts the album's camera screen, which takePhoto then
        // answers with the photo.
        view(nothing, "btn_camera_image").performClick();
        idle();
        takePhoto();
        org.robolectric.shadows.ShadowActivity nothingShadow = org.robolectric.Shadows.shadowOf(nothing);
        // The empty screen's result code and intent are handed back to the album, as the system
        // would deliver them when that screen finishes.
        shadow.receiveResult(none.intent, nothingShadow.getResultCode(), nothingShadow.getResultIntent());
        idle();
    }

    protected static Dialog latestDialog() {
        // Idles first, so a dialog shown by work that a click just posted is registered before the
        // lookup.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    protected static View view(Dialog dialog, String idName) {
        // A dialog's views live under its own window's decor view, not the activity's, so lookups
        // start there.
        return view(dialog.getWindow().getDecorView(), idName);
    }

    /** The row at position, laid out first when the list has not been drawn yet. */
    protected static View row(RecyclerView list, int position) {
        idle();
        // A row that is not laid out has no holder. Measuring 1080 px wide exactly with unbounded
        // height, then laying out at the measured height, lays out rows beyond the screen too, so
        // later positions can be found.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // A position past the adapter's end still has no holder and fails here with that position
        // in the message.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static void clickRow(RecyclerView list, int position) {
        // The click goes to the row's item view itself, so row-level listeners fire, not those of
        // a child such as a checkbox.
        row(list, position).performClick();
        idle();
    }
}
