// Host part for Robolectric, not app code: starts the shop API stand-in, points the app at it,
// starts the app's launcher activity under Robolectric, agrees to the privacy dialog and goes on to
// the main screen, prints the texts on screen and writes a PNG screenshot (target/screenshots/start.png).
// Run it with the README's start command; it is not part of the test suite.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.dorbelia.commen.service.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import shopapi.ShopApiServer;

/**
 * Drives one app start end to end inside a single Robolectric test; each activity start is
 * followed by idling the main looper so posted work runs. next() builds the activity the shown one
 * last started, then tears the shown one down. For the screenshot, window roots come from the
 * private view list of WindowManagerGlobal. The activity's decor is drawn first at the top and
 * every other window is centred over it. A window not yet sized is measured within the bitmap's
 * bounds, and a dim-behind window first gets a half-opaque black layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopApiServer server = ShopApiServer.start(0);
        RetrofitClient.INSTANCE.setBaseUrl(server.baseUrl());
        System.out.println("== shop API stand-in: " + server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> shown = start(launch);
        // Agree to the privacy dialog, as a first start asks; the guide of a first install leads on.
        ((DialogFragment) ((FragmentActivity) shown.get()).getSupportFragmentManager().findFragmentByTag("SmartWithCancelDialog"))
                .requireView().findViewById(id("tvConfirm")).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shown = next(shown);
        if (shown.get().getClass().getSimpleName().equals("GuideActivity")) {
            ((ViewPager) shown.get().findViewById(id("vpContainer"))).setCurrentItem(1, false);
            shown.get().findViewById(id("ivGo")).performClick();
            shown = next(shown);
        }
        Activity activity = shown.get();

        List<View> windows = rootViews();
        System.out.println("== " + activity.getClass().getSimpleName() + ": texts on screen");
        for (View root : windows) printTexts(root);

        View decor = activity.getWindow().getDecorView();
        windows.remove(decor);
        windows.add(0, decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(128, 0, 0, 0));
            }
            canvas.save();
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f,
                    root == decor ? 0 : (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
        server.stop();
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        System.out.println("== start " + intent.getComponent().getShortClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Starts the activity the shown one started, and closes the shown one with its windows. */
    private static ActivityController<? extends Activity> next(ActivityController<? extends Activity> shown) throws Exception {
        ActivityController<? extends Activity> next = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.dorbelia.shop");
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
