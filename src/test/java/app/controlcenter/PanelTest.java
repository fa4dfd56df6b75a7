/*
 * Robolectric tests that drive the launcher's pull-down panels through MainActivity: a pull on the
 * left half of the top edge opens the notification list and one on the right half opens the
 * control center tiles. home() installs two apps, grants notification-listener access and creates
 * the listener service before launching, so the notifications added to that service are the ones
 * the list starts with. The helpers act like a finger (pull, drag) or read back what the screen
 * shows (rows, badge). Each test then checks visible results, such as rows, badges, selected
 * tiles, settings values and the intents sent out, with idle(1000) between an action and its
 * check.
 */
package app.controlcenter;

import static com.welrovan.ios.iphone.LibraryTest.idle;
import static com.welrovan.ios.iphone.qrcodescanner.ScannerTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.MainActivity;
import com.welrovan.ios.iphone.service.MyNotificationServiceCustom;
import com.welrovan.ios.iphone.slideuplayout.SlidingUpPanelLayout;

import host.Start;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    /**
     * Application context that the tests use for settings, shared preferences, broadcasts and
     * system services.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by home(); the tests call its onNotificationPosted and onNotificationRemoved directly in
     * place of the system.
     */
    MyNotificationServiceCustom service;

    /** Grants notification access (so the system runs the listener) and starts the app. */
    MainActivity home(StatusBarNotification... active) {
        // The labels Mail and Notes are what the rows and badges show, for example "Mail: Hello".
        Start.installApp("com.example.mail", "Mail");
        Start.installApp("com.example.notes", "Notes");
        // The secure setting holds "package/class" of the listener service; it is written before
        // launch so the app finds access already granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + MyNotificationServiceCustom.class.getName());
        // Created before the activity starts, so the notifications added below are already active
        // when the home screen first asks for them.
        service = Robolectric.buildService(MyNotificationServiceCustom.class).create().get();
        for (StatusBarNotification sbn : active) {
            shadowOf(service).addActiveNotification(sbn);
        }
        return Start.launch(MainActivity.class);
    }

    static StatusBarNotification sbn(String pkg, int id, String title, long time) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).build();
        // Only package, id, title and post time vary between calls; package doubles as the op
        // package, the tag is null and uid, pid and score are 0.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, Process.myUserHandle(), time);
    }

    /** A finger drag over a view, from (x, y) to (toX, toY). */
    public static void drag(View view, float x, float y, float toX, float toY) {
        // All events share the down time t; the ten moves follow 10 ms apart and the up comes at t
        // + 110.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i sits i tenths of the way along; for example, with y from 10 to 600, step 5 is
            // at y 305 and step 10 lands exactly on the target, matching the up event.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
        idle(1000);
    }

    /** Pulls the home screen's slide panel down from the top, on the left or the right half. */
    static SlidingUpPanelLayout pull(boolean left) {
        SlidingUpPanelLayout panel = MainActivity.sSlidingPanel;
        // A quarter or three quarters of the width picks the left or right half; the drag runs
        // from 10 px below the top to 60% of the height.
        float x = panel.getWidth() * (left ? 0.25f : 0.75f);
        drag(panel, x, 10, x, panel.getHeight() * 0.6f);
        return panel;
    }

    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only the rows the RecyclerView has attached as child views are read, in their on-screen
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtAppName)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.txtTitle)).getText());
        }
        return rows;
    }

    @Test
    public void serviceMirrorsPostedAndRemovedNotifications() {
        MainActivity home = home(sbn("com.example.mail", 1, "Hello", 1000)); // sent on MainActivity's "list" command
        pull(true);
        RecyclerView list = home.findViewById(R.id.rvNotificationList);
        // The single notification made active in home() is listed right after the first pull.
        assertEquals("[Mail: Hello]", rows(list).toString());

        service.onNotificationPosted(sbn("com.example.notes", 1, "Note", 2000)); // same id, another app
        // Mail id 2 is posted and then removed before the check, so the list must look as if it
        // never came.
        service.onNotificationPosted(sbn("com.example.mail", 2, "Again", 3000));
        service.onNotificationRemoved(sbn("com.example.mail", 2, "Again", 3000));
        idle(1000);
        assertEquals("[Mail: Hello, Notes: Note]", rows(list).toString());
        service.onNotificationPosted(sbn("com.example.notes", 1, "Edited", 4000)); // an update
        idle(1000);
        // Notes keeps a single row whose title changes to Edited, so a post with the same package
        // and id replaces a row rather than adding one.
        assertEquals("[Mail: Hello, Notes: Edited]", rows(list).toString());

        service.onNotificationRemoved(sbn("com.example.mail", 1, "Hello", 1000));
        // Removed with the old title Note although the row now shows Edited, so removal has to
        // match on package and id, not on the text.
        service.onNotificationRemoved(sbn("com.example.notes", 1, "Note", 2000));
        idle(1000);
        assertEquals("[]", rows(list).toString());
        // An empty badge means the count view on the Mail icon is no longer visible.
        assertEquals("", badge(home, "Mail"));
    }

    /** The notification count on an app's icon on the home page ("" when none shows). */
    static String badge(MainActivity home, String app) {
        List<View> found = new ArrayList<>();
        // found is declared as a List, so it is cast back to the ArrayList<View> that
        // findViewsWithText takes; it collects the views in the pager that show the app label.
        home.findViewById(R.id.mainViewPager).findViewsWithText((ArrayList<View>) (List) found, app, View.FIND_VIEWS_WITH_TEXT);
        // Throws when no view in the pager shows that label.
        View row = found.get(0);
        // Walks up from the label to the nearest ancestor holding a count view, which is the cell
        // of that icon.
        while (row.findViewById(R.id.txtNotyCount) == null) {
            row = (View) row.getParent();
        }
        TextView count = row.findViewById(R.id.txtNotyCount);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void notificationCenterGroupsOpensSwipesAndClears() {
        MainActivity home = home(sbn("com.example.mail", 1, "Hello", 1000), sbn("com.example.notes", 1, "Note", 2000),
                sbn("com.example.mail", 2, "Again", 3_000_000));
        // Three notifications are active, two of them from Mail, so the Mail badge reads 2.
        assertEquals("2", badge(home, "Mail"));
        pull(true);
        RecyclerView list = home.findViewById(R.id.rvNotificationList);
        // Mail's two notifications share one row whose title counts those beyond the first: two
        // notifications give "1 more notifications".
        assertEquals("[Mail: 1 more notifications, Notes: Note]", rows(list).toString());
        // The grouped row shows the newest post time, 3,000,000 ms, in hh:mm a in the default time
        // zone.
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(3_000_000)),
                ((TextView) list.getChildAt(0).findViewById(R.id.txtTime)).getText().toString());

        sent();
        Start.outside.clear();
        // Row 1 is Notes; tapping it must open the Notes app and collapse the panel.
        list.getChildAt(1).findViewById(R.id.loutMain).performClick();
        assertEquals("com.example.notes.Main", sent().getComponent().getClassName());
        // The list was cleared just before the click, so exactly one intent came from the tap.
        assertEquals(1, Start.outside.size());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, MainActivity.sSlidingPanel.getPanelState());

        pull(true);
        // 20 px below the top of row 0, the Mail group; the drag from x 10 to the full width
        // swipes that row away.
        float y = list.getChildAt(0).getY() + 20;
        drag(list, 10, y, list.getWidth(), y);
        assertEquals("[Notes: Note]", rows(list).toString());

        // The clear button empties the list and hides the remove bar.
        home.findViewById(R.id.imgClearNotification).performClick();
        idle(1000);
        assertEquals("[]", rows(list).toString());
        assertEquals(View.GONE, home.findViewById(R.id.loutNotificationRemove).getVisibility());
    }

    @Test
    public void controlCenterTilesOpenTheirScreens() {
        // Each app is registered for the action and category that one tile looks up, so the tile
        // opens that app's Main activity.
        Start.installApp("com.example.clock", "Clock", AlarmClock.ACTION_SET_ALARM, Intent.CATEGORY_DEFAULT);
        Start.installApp("com.example.calc", "Calc", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
        Start.installApp("com.example.camera", "Camera", MediaStore.ACTION_IMAGE_CAPTURE, Intent.CATEGORY_DEFAULT);
        Start.installApp("com.example.calendar", "Calendar", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        MainActivity home = home();
        pull(false);
        sent();
        Start.outside.clear();
        // Clicked in this order; the expected list below follows it, with four settings screens,
        // then the four apps, then the power usage screen.
        for (int id : new int[] {R.id.imgControlAirplaneMode, R.id.imgControlCellularNetwork, R.id.imgControlWifi,
                R.id.loutScreenMirroring, R.id.imgControlTimer, R.id.imgControlCalculator, R.id.imgControlCamera,
                R.id.loutCalendar, R.id.imgControlBattery}) {
            home.findViewById(id).performClick();
            sent();
        }
        List<String> opened = new ArrayList<>();
        for (Intent i : Start.outside) {
            // Intents with an explicit component are named by class, the others by action.
            opened.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        assertEquals("[" + Settings.ACTION_WIRELESS_SETTINGS + ", " + Settings.ACTION_DATA_ROAMING_SETTINGS + ", "
                + Settings.Panel.ACTION_INTERNET_CONNECTIVITY + ", android.settings.WIFI_DISPLAY_SETTINGS, "
                + "com.example.clock.Main, com.example.calc.Main, com.example.camera.Main, com.example.calendar.Main, "
                + "android.intent.action.POWER_USAGE_SUMMARY]", opened.toString());
    }

    @Test
    public void controlCenterTogglesAndSliders() {
        // Camera "0" gives the torch a device, and policy access lets the Do Not Disturb tile
        // change the interruption filter.
        ShadowCameraManager camera = shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE));
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        MainActivity home = home();
        pull(false);
        View bluetooth = home.findViewById(R.id.imgControlBluetooth);
        View rotation = home.findViewById(R.id.loutScreenRotation);
        View dnd = home.findViewById(R.id.loutDndMode);
        View torch = home.findViewById(R.id.imgControlFlashlight);
        bluetooth.performClick();
        rotation.performClick();
        dnd.performClick();
        torch.performClick();
        // The system tells of the new Bluetooth state and interruption filter.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        idle(1000);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled() && bluetooth.isSelected());
        // A selected Bluetooth tile also switches to the blue selected background.
        assertEquals(R.drawable.bg_round_img_selected_blue, shadowOf(bluetooth.getBackground()).getCreatedFromResId());
        // The rotation tile wrote 0, turning auto-rotate off; -1 is the default, so an unwritten
        // value would fail here.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertTrue(rotation.isSelected());
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, nm.getCurrentInterruptionFilter());
        assertTrue(dnd.isSelected());
        assertTrue(camera.getTorchMode("0") && torch.isSelected());

        View brightness = home.findViewById(R.id.sliderBrightness), volume = home.findViewById(R.id.sliderVoiceControl);
        // Start and end at the same point, halfway up each slider.
        drag(brightness, 5, brightness.getHeight() / 2f, 5, brightness.getHeight() / 2f);
        drag(volume, 5, volume.getHeight() / 2f, 5, volume.getHeight() / 2f);
        // The halfway point gives brightness 128 on the 0 to 255 scale and media volume 8.
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(8, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        // The system changes the media volume and tells of it under Settings.System.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        idle(1000);
        // The slider's private value field is read by reflection to show that it followed the new
        // volume of 3.
        assertEquals(3, (int) ReflectionHelpers.<Integer>getField(volume, "value"));
    }

    @Test
    public void panelsLetGoOfTheirReceivers() {
        MainActivity home = home();
        // Counted after launch so that any receivers the home screen already holds are left out of
        // the comparison.
        int before = shadowOf(app).getRegisteredReceivers().size();
        home.addNotificationFragment(); // as when notification access is granted
        idle(1000);
        // Adding the notification fragment again must leave no more registered receivers than
        // before.
        assertEquals(before, shadowOf(app).getRegisteredReceivers().size());
        // Destroys the most recently started activity; afterwards no receiver may still listen for
        // airplane mode changes.
        Start.running.get(Start.running.size() - 1).pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED)).isEmpty());
    }

    @Test
    public void writeSettingsResultReachesControlCenter() {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Write-settings is denied before launch, so the home screen asks for the
        // manage-write-settings screen, found below among the intents sent out.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity home = home();
        sent();
        Intent asked = Start.outside.stream().filter(i -> Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(i.getAction())).findFirst().get();
        View rotation = home.findViewById(R.id.loutScreenRotation);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        idle(1000);
        // Without write permission the rotation tile stays unselected even though auto-rotate is
        // off.
        assertFalse(rotation.isSelected());

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // After the grant and a RESULT_OK for that request the tile reflects auto-rotate off at
        // once, and a later change to 1 clears it again.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(rotation.isSelected());
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        idle(1000);
        assertFalse(rotation.isSelected());
    }

    @Test
    public void statusBarFollowsSettingsAndDevice() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off before launch, so the Wi-Fi icon starts hidden.
        wifi.setWifiEnabled(false);
        MainActivity home = home();
        View bar = home.findViewById(R.id.loutStatusBar);
        TextClock clock = bar.findViewById(R.id.txtClock);
        TextView percent = bar.findViewById(R.id.txtBatteryPercent);
        ImageView battery = bar.findViewById(R.id.imgBattery), cellular = bar.findViewById(R.id.imgCellularNetwork);
        // Both formats are hh:mm, so the clock shows 12-hour time without AM/PM even when the
        // device uses 24-hour time.
        assertEquals("hh:mm hh:mm", clock.getFormat12Hour() + " " + clock.getFormat24Hour());
        TextClock big = home.findViewById(R.id.txtNotificationClock);
        assertEquals("hh:mm hh:mm", big.getFormat12Hour() + " " + big.getFormat24Hour());
        // Starting state: 80% shown next to the 80 icon, full cellular signal and neither the
        // Wi-Fi nor the airplane icon.
        assertEquals("80%", percent.getText().toString());
        assertTrue(percent.isShown());
        assertEquals(R.drawable.icn_battery_80, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_cellular_signal_4, shadowOf(cellular.getDrawable()).getCreatedFromResId());
        assertFalse(bar.findViewById(R.id.imgWifi).isShown() || bar.findViewById(R.id.imgAirplaneMode).isShown());

        ShadowSettings.setAirplaneMode(true);
        wifi.setWifiEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Sticky, so a receiver that registers for battery changes later still gets this level; 15
        // out of a scale of 100 is 15%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idle(1000);
        // A level of 15 while charging is shown with the 20 charging icon.
        assertEquals(R.drawable.icn_battery_20_charging, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals("15%", percent.getText().toString());
        // The disconnected mobile network drops the signal icon to 0 bars.
        assertEquals(R.drawable.ic_cellular_signal_0, shadowOf(cellular.getDrawable()).getCreatedFromResId());
        assertTrue(bar.findViewById(R.id.imgWifi).isShown() && bar.findViewById(R.id.imgAirplaneMode).isShown());
    }

    @Test
    public void panelSettingsTurnTheSidesOnAndOff() {
        // The notification side is turned off before launch, so the left pull stays collapsed
        // while the right one still opens the control center.
        app.getSharedPreferences("SHARED_PREF", 0).edit().putBoolean("IS_NOTIFICATION_PANEL_ENABLED", false).commit();
        MainActivity home = home();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, pull(true).getPanelState());
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, pull(false).getPanelState());
        assertEquals(View.GONE, home.findViewById(R.id.notificationFrame).getVisibility());
        assertTrue(home.findViewById(R.id.imgControlWifi).isShown());
        // Collapsed again so the next pull starts from a closed panel.
        MainActivity.sSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        app.getSharedPreferences("SHARED_PREF", 0).edit().putBoolean("IS_CONTROL_CENTER_PANEL_ENABLED", false).commit();
        // Pausing and resuming makes the home screen pick up the new setting without a relaunch,
        // after which the right pull stays collapsed too.
        Start.running.get(Start.running.size() - 1).pause().resume();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, pull(false).getPanelState());
    }
}
