/*
 * Test helpers shared by the shop tests. They reach into ShopApiServer by reflection to edit its
 * in-memory rows and read its files folder, call its admin endpoint over HTTP, read and drain the
 * activities Robolectric records, and answer the Album picker. The upload helpers chain: upload
 * clicks the view that opens the picker, pick answers it through AlbumActivity's static result
 * callback, and pickAndUpload waits until the server's upload folder grows. started drains the
 * whole started-activity list on every call, so callers see each start only once.
 */
package com.dorbelia.shop;

import static com.dorbelia.testing.AppTestCase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorbelia.commen.utils.MyFileProvider;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import shopapi.ShopApiServer;

/** Helpers for the shop area's tests: the stand-in's store, other threads, Album's picker. */
public final class ShopTesting {
    private ShopTesting() {
    }

    /** The stand-in's in-memory store, to arrange data no app path creates. */
    public static JsonObject store(ShopApiServer server) {
        // Reads the private field db; the rows taken from it are live, so edits change what the
        // server answers.
        return (JsonObject) field(server, "db");
    }

    /** The row of table whose key holds value. */
    public static JsonObject row(ShopApiServer server, String table, String key, String value) {
        // Scans the table's array in order; the first row whose key reads as the given string
        // wins, and rows without the key are skipped.
        for (com.google.gson.JsonElement e : store(server).getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        // Failing here stops a misspelt table or key from silently arranging nothing.
        throw new AssertionError("no " + table + " row with " + key + "=" + value);
    }

    /** The folder the stand-in serves under /files/. */
    public static Path files(ShopApiServer server) {
        return (Path) field(server, "files");
    }

    /** How many files were uploaded to the stand-in so far. */
    public static int uploads(ShopApiServer server) {
        File[] kept = files(server).resolve("upload").toFile().listFiles();
        // listFiles gives null while the upload folder does not exist yet, which counts as zero.
        return kept == null ? 0 : kept.length;
    }

    /** Picks file in the Album picker the app just opened and waits until the stand-in has it. */
    public static void pickAndUpload(ShopApiServer server, File file) {
        // Counts before picking, so the wait below looks for one more file rather than for any
        // file.
        int before = uploads(server);
        pick(file);
        waitFor(() -> uploads(server) > before);
        // Idles the main looper so that main-thread work queued by the upload runs before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that opens the image picker, picks a new image and waits for its upload. */
    public static void upload(ShopApiServer server, android.app.Activity screen, String idName) throws IOException {
        // Resolves idName as an id resource in the app's package, so callers pass view id names
        // such as ivAuth.
        screen.findViewById(screen.getResources().getIdentifier(idName, "id", "com.dorbelia.shop")).performClick();
        // Idling lets the click start the picker, so pick finds it among the started activities.
        shadowOf(Looper.getMainLooper()).idle();
        // The image is named after the view: ivAuth gives ivAuth.png in the cache folder.
        pickAndUpload(server, image(idName + ".png"));
    }

    /** POST /stub/admin/setStatus, as the README's admin path. */
    public static void setStatus(ShopApiServer server, String type, String id, String status) throws IOException {
        // The values are joined into the JSON text as given, and the advice is always the same
        // text, which AppealTest expects on a rejected appeal.
        post(server, "/stub/admin/setStatus", "{\"type\":\"" + type + "\",\"id\":\"" + id + "\",\"status\":\"" + status
                + "\",\"advice\":\"资料不清晰\"}");
    }

    /** Posts JSON to the stand-in as another client would; returns the answer's body. */
    public static String post(ShopApiServer server, String path, String json) throws IOException {
        // An empty token gives an Authorization header of "Bearer " with nothing after it.
        return post(server, path, json, "");
    }

    /** The same, signed in with token. */
    public static String post(ShopApiServer server, String path, String json, String token) throws IOException {
        // Uses a new OkHttpClient for each call, separate from the app's client, and sends the
        // body as UTF-8 JSON.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json.getBytes(StandardCharsets.UTF_8))).build())
                .execute()) {
            // try-with-resources closes the response once the body has been read.
            return response.body().string();
        }
    }

    /** Takes every started activity off the list and returns the first of cls, or null. */
    public static Intent started(Class<?> cls) {
        // The loop runs until the list is empty even after a match, so other starts from the same
        // batch are discarded too.
        Intent found = null, next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName()))
                found = next;
        return found;
    }

    /** Forgets the activities started so far. */
    public static void clearStarted() {
        // Void is never an activity, so nothing matches and the call only drains the list.
        started(Void.class);
    }

    /**
     * Returns the first fragment of cls among the activity's top-level fragments, or null; child
     * fragments are not searched.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** Attaches the app's declared FileProvider, as the system does when the app starts. */
    public static void freshFileProvider() {
        // GET_META_DATA keeps the provider's meta-data in the ProviderInfo that the new
        // MyFileProvider is created with.
        android.content.pm.ProviderInfo declared = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.dorbelia.shop.fileprovider", android.content.pm.PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(MyFileProvider.class).create(declared);
    }

    /** A small PNG in the app's cache folder. */
    public static File image(String name) throws IOException {
        // Written to the cache folder; a second call with the same name overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An 8 by 8 bitmap filled with blue and saved as PNG, where the quality of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the Album picker the app opened, as a user choosing file there. */
    public static void pick(File file) {
        // The check drains the started activities, so the picker must have been opened since the
        // last drain.
        if (started(AlbumActivity.class) == null) throw new AssertionError("the album picker was not opened");
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getAbsolutePath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // Calls the result callback the picker holds statically, as when a user confirms one
        // chosen file.
        AlbumActivity.sResult.onAction(result);
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only at the server's own class, not at its superclasses.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails without the callers
            // having to declare checked exceptions.
            throw new AssertionError(e);
        }
    }
}
