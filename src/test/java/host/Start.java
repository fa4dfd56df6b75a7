package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.welrovan.ios.iphone.WallpaperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import store.StoreServer;

/**
 * The host's part, as the phone plays it: installs a few launchable apps, starts the app's LAUNCHER
 * activity, runs the main looper and clock (background tasks in place), starts each activity of
 * the app that the app asks for, and writes a PNG of each screen that comes up to target/screens/.
 * Run by the README's start command; the tests use the same steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Start {
    public static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /** Intents the app sent to activities outside itself, for the tests to read. */
    public static final List<Intent> outside = new ArrayList<>();
    /** Screens are written only by the start, not by the tests. */
    private static int screens = -1;
    private static HttpServer store;

    /** Installs a launchable app; extra filters (action, category pairs) make it a default app too. */
    public static void installApp(String pkg, String label, String... filters) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
        for (int i = 0; i + 1 < filters.length; i += 2) {
            IntentFilter filter = new IntentFilter(filters[i]);
            filter.addCategory(filters[i + 1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Starts the app as the phone's launcher does and follows it until {@code until} is up. The
     * phone's battery and settings are in place, and the store's details pages come from the
     * local store stand-in. Unless it waits for the wallpaper screen, the user is a returning one:
     * that screen was seen, as it records itself.
     */
    public static <T extends Activity> T launch(Class<T> until) {
        running.clear();
        outside.clear();
        Context context = RuntimeEnvironment.getApplication();
        try {
            if (store == null) {
                store = StoreServer.start(0);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("STORE_DETAILS_URL", StoreServer.detailsUrl(store)).commit();
        if (until != WallpaperActivity.class) {
            context.getSharedPreferences("SHARED_PREF", 0).edit().putBoolean("WALLPAPER_SELECTION_SCREEN_VISITED", true).commit();
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = pm.queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The app's background tasks run where they are started, so they are done when the looper next runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return follow(until, 10_000);
    }

    /** Runs the looper and clock for at most {@code millis}, starting what the app asks for. */
    public static <T extends Activity> T follow(Class<T> until, long millis) {
        for (long t = 0; t <= millis; t += 100) {
            // The host hands back the latest intent first; they are started in the order asked.
            List<Intent> asked = new ArrayList<>();
            do {
                asked.clear();
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    asked.add(0, next);
                }
                for (Intent next : asked) {
                    start(next);
                }
            } while (!asked.isEmpty());
            for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
                if (c.get().isFinishing()) {
                    running.remove(c);
                    c.pause().stop().destroy();
                }
            }
            Activity top = running.isEmpty() ? null : running.get(running.size() - 1).get();
            if (until.isInstance(top)) {
                return until.cast(top);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Starts an activity of the app, as the phone would; an intent for another app is noted. */
    public static Activity start(Intent intent) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : target != null ? target.activityInfo.name : null;
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception | LinkageError e) {
            outside.add(intent);
            System.out.println("asks for " + intent + " (outside the app)");
            return null;
        }
        if (!running.isEmpty()) {
            running.get(running.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(controller.get());
        return controller.get();
    }

    /** Writes target/screens/n-Activity.png of the activity's window and prints its name. */
    public static void screenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (screens < 0 || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println(activity.getClass().getName() + "  " + file);
    }

    @Test
    public void start() {
        screens = 0;
        installApp("com.example.phone", "Phone", Intent.ACTION_DIAL, Intent.CATEGORY_DEFAULT);
        installApp("com.example.browser", "Browser", Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        installApp("com.example.messages", "Messages", Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
        installApp("com.example.camera", "Camera", "android.media.action.IMAGE_CAPTURE", Intent.CATEGORY_DEFAULT);
        installApp("com.example.mail", "Mail", Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        installApp("com.example.notes", "Notes");
        installApp("com.example.weather", "Weather");
        WallpaperActivity first = launch(WallpaperActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screenshot(first);
    }
}
