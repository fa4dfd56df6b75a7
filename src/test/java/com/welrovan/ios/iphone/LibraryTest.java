/*
 * Drives the launcher's App Library and search screens under Robolectric. Each test installs fake
 * packages, launches the home activity, runs the paused main looper, and then reads shown texts,
 * adapter items and launched intents. The static helpers walk the view tree depth-first over shown
 * views only, and MainActivityTest imports them too. Category grouping and search filtering finish
 * off the main thread, so waitFor alternates real sleeps with looper time until a condition holds.
 */
package com.welrovan.ios.iphone;

import static app.controlcenter.PanelTest.drag;
import static com.welrovan.ios.iphone.qrcodescanner.ScannerTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.controlcenter.AppLibraryFragment;
import app.controlcenter.CategoryFragment;
import app.controlcenter.SearchFragment;
import app.launcher.list.MainAppLibraryAdapter;
import app.launcher.list.SearchAdapter;
import app.launcher.list.SubAppLibraryAdapter;
import app.settings.AppUtils;
import app.settings.ScreenType;
import app.settings.SettingsKeys;
import host.Start;
import model.AppCategory;
import model.AppInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Collects the trimmed text of each shown TextView in depth-first child order. isShown also
     * checks ancestors, so text inside a hidden group never gets in.
     */
    static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                into.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return into;
    }

    /** Taps the shown row (or button) labelled {@code text}: the nearest ancestor that takes clicks. */
    static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs parents until one has a click listener, so tapping a label clicks its row. If no
        // shown view has the text, find returns null and this line throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Returns the first shown TextView, depth-first, whose trimmed text equals text exactly, or
     * null. The loop tests instanceof before casting, so a leaf view just falls through to null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Advances Robolectric's paused main-looper clock by millis, running every task posted or
     * delayed to fall within that span.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while the app's background threads (store, search timer) work. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms real sleep plus 100 ms of looper time, about 5 s of
        // wall time. After that the assertion below fails if the condition still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> names(List<AppInfo> apps) {
        return apps.stream().map(app -> app.name).collect(Collectors.toList());
    }

    /**
     * The App Library is the pager's last page. ViewPager2's FragmentStateAdapter tags each page
     * fragment "f" plus its item id, which defaults to the position. Passing false jumps without a
     * scroll animation.
     */
    static AppLibraryFragment openLibrary(MainActivity home) {
        home.pager.setCurrentItem(home.pager.getAdapter().getItemCount() - 1, false);
        idle(500);
        return (AppLibraryFragment) home.getSupportFragmentManager().findFragmentByTag("f" + home.pager.getCurrentItem());
    }

    @Test
    public void libraryShowsStoreCategoriesAndOpensACategoryAndItsApps() throws Exception {
        Start.installApp("com.example.music", "Tunes");
        Start.installApp("com.example.chat", "Chat");
        Start.installApp("com.example.talk", "Talk");
        // These six apps get the platform productivity category set straight on their package
        // info, which gives a Productivity folder of six.
        for (String app : Arrays.asList("Notes", "Docs", "Sheets", "Slides", "Tasks", "Forms")) {
            Start.installApp("com.example." + app.toLowerCase(), app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo("com.example." + app.toLowerCase()).applicationInfo.category = ApplicationInfo.CATEGORY_PRODUCTIVITY;
        }
        MainActivity home = Start.launch(MainActivity.class);
        // Waits until the shared category list, filled in the background, contains Communication.
        waitFor(() -> AppUtils.appCategories.stream().anyMatch(c -> "Communication".equals(c.name)));

        AppLibraryFragment library = openLibrary(home);
        List<String> tiles = texts(library.appRecyclerView);
        // Passing the tile list as the message prints what was actually shown when the check
        // fails.
        assertTrue(tiles.toString(), tiles.containsAll(Arrays.asList("Others", "Music And Audio", "Communication", "Productivity")));
        // A category tile's title shares its parent with that tile's inner rvRawAppLibrary list.
        RecyclerView communication = (RecyclerView) ((View) find(library.appRecyclerView, "Communication").getParent())
                .findViewById(R.id.rvRawAppLibrary);
        assertEquals(Arrays.asList("Chat", "Talk"), names(((SubAppLibraryAdapter) communication.getAdapter()).items));
        // A folder of six apps: three icons and a fourth cell holding the small grid of the rest.
        RecyclerView productivity = (RecyclerView) ((View) find(library.appRecyclerView, "Productivity").getParent())
                .findViewById(R.id.rvRawAppLibrary);
        assertEquals(4, productivity.getChildCount());
        // Counts the cells whose own nested rvRawAppLibrary is shown.
        int grids = 0;
        for (int i = 0; i < productivity.getChildCount(); i++) {
            grids += productivity.getChildAt(i).findViewById(R.id.rvRawAppLibrary).isShown() ? 1 : 0;
        }
        assertEquals(1, grids);

        View firstApp = communication.getChildAt(0);
        // A drag whose start and end points match, 5 px inside the first icon, is expected to open
        // the category in frameSearchView.
        drag(communication, firstApp.getX() + 5, firstApp.getY() + 5, firstApp.getX() + 5, firstApp.getY() + 5);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameSearchView) instanceof CategoryFragment);
        // The category view lists its title first, then its apps.
        assertEquals(Arrays.asList("Communication", "Chat", "Talk"), texts(library.frameSearchView));
        tap(library.frameSearchView, "Talk");
        assertEquals("com.example.talk", sent().getComponent().getPackageName());

        AppCategory category = AppUtils.appCategories.stream().filter(c -> "Communication".equals(c.name)).findFirst().get();
        // The ad row binds a folder of two apps; with four or more, its icons open the store.
        home.getSharedPreferences("ADS_PREFS", 0).edit().putBoolean("custom_ad_enable", true).commit();
        AppCategory ad = new AppCategory();
        ad.name = SettingsKeys.customAdsCategoryKey;
        ad.apps = category.apps;
        MainAppLibraryAdapter ads = new MainAppLibraryAdapter(home, Arrays.asList(ad), null);
        // Binds a row whose ad folder holds the two Communication apps. Nothing is asserted about
        // this bind beyond its completing.
        ads.bindViewHolder(ads.createViewHolder(library.appRecyclerView, 0), 0);
        // Swaps in the six Productivity apps and binds a fresh holder, so adIcon4 stands for the
        // fourth app, at index 3.
        ad.apps = AppUtils.appCategories.stream().filter(c -> "Productivity".equals(c.name)).findFirst().get().apps;
        MainAppLibraryAdapter.MainViewHolder row = (MainAppLibraryAdapter.MainViewHolder) ads.createViewHolder(library.appRecyclerView, 0);
        ads.bindViewHolder(row, 0);
        row.adIcon4.performClick();
        assertEquals("market://details?id=" + ad.apps.get(3).packageName, sent().getDataString());
        // Opens the category grid activity directly, passing the category name and a parcelable
        // list of its apps as extras.
        ViewCategoryAppsActivity grid = (ViewCategoryAppsActivity) Start.start(new Intent(home, ViewCategoryAppsActivity.class)
                .putExtra(SettingsKeys.categoryNameKey, category.name)
                .putParcelableArrayListExtra(SettingsKeys.categoryListKey, new ArrayList<>(category.apps)));
        assertEquals(Arrays.asList("Communication", "Chat", "Talk"), texts(grid.findViewById(R.id.loutRoot)));
        tap(grid.categoryAppList, "Chat");
        assertEquals("com.example.chat", sent().getComponent().getPackageName());
    }

    /**
     * Sets the query, then waits for the adapter's background filter to reach the expected row
     * count.
     */
    static void type(android.widget.EditText box, String text, SearchAdapter adapter, int rows) throws Exception {
        box.setText(text);
        waitFor(() -> adapter.getItemCount() == rows);
    }

    @Test
    public void searchNarrowsAndWidensWithLetterHeadersAndOpensTheResult() throws Exception {
        Start.installApp("com.example.maps", "Maps");
        // The lowercase name checks that sorting ignores case. Camera's package differs from its
        // label, so the launch check below matches on the package.
        Start.installApp("com.example.mail", "mail");
        Start.installApp("com.example.camera2", "Camera");
        MainActivity home = Start.launch(MainActivity.class);
        AppLibraryFragment library = openLibrary(home);
        library.searchLayout.performClick();
        idle(500);
        SearchFragment search = (SearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.frameSearchView);
        SearchAdapter adapter = search.adapter;
        // all counts every listed entry, including those the app adds itself, so later steps
        // compare against it rather than against the three installed apps.
        int all = adapter.getItemCount();
        List<String> sorted = new ArrayList<>(names(adapter.items));
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names(adapter.items));
        // Each row's header text is the upper-cased first letter of its name. A row is a header
        // only at index 0 or where its letter differs from the previous row's: with mail then
        // Maps, both give M, so only mail heads the group.
        for (int i = 0; i < all; i++) {
            String letter = adapter.items.get(i).name.substring(0, 1).toUpperCase();
            assertEquals(letter, search.sectionDecorator.callbacks.getHeaderText(i));
            assertEquals(i == 0 || !letter.equals(search.sectionDecorator.callbacks.getHeaderText(i - 1)),
                    search.sectionDecorator.callbacks.isHeader(i));
        }
        assertEquals(Arrays.asList("C", "I", "M"), Arrays.asList(adapter.getSections()).subList(0, 3));

        search.searchInput.requestFocus();
        // "ma" matches mail and Maps, giving 2 rows.
        type(search.searchInput, "ma", adapter, 2);
        assertEquals(Arrays.asList("mail", "Maps"), names(adapter.items));
        // The narrowed list reaches the adapter on the main thread, with its notice: once the
        // timer has filtered, the list stays as it was until the main looper runs.
        search.searchInput.setText("map");
        CountDownLatch filtered = new CountDownLatch(1);
        // java.util.Timer runs its tasks one at a time on one thread in order of due time. Once
        // this task, due 600 ms out, has run, any filter task due sooner has finished.
        adapter.timer.schedule(new TimerTask() {
            public void run() {
                filtered.countDown();
            }
        }, 600);
        filtered.await();
        // The main looper has not run since the filter, so the adapter still shows the two "ma"
        // rows.
        assertEquals(2, adapter.getItemCount());
        waitFor(() -> adapter.getItemCount() == 1);
        // Widening the query brings rows back: "m" gives 3, and empty text restores all.
        type(search.searchInput, "m", adapter, 3);
        type(search.searchInput, "", adapter, all);
        tap(search.indexScrollList, "Camera");
        assertEquals("com.example.camera2", sent().getComponent().getPackageName());
        // Back from a folder opened over it, the search view is made again, each app once.
        AppCategory folder = new AppCategory();
        folder.apps = new ArrayList<>(adapter.allItems);
        library.showSearchScreen(ScreenType.VIEW_APP_CATEGORY, folder);
        // Popping the folder brings the search fragment back, with its view created anew.
        home.getSupportFragmentManager().popBackStack();
        idle(500);
        assertEquals(all, search.adapter.getItemCount());

        SearchAppActivity full = (SearchAppActivity) Start.start(new Intent(home, SearchAppActivity.class));
        type(full.searchEditText, "ma", full.appAdapter, 2);
        // The standalone search activity applies the same letter headers: the first "ma" result,
        // mail, heads group M.
        assertEquals("M", full.sectionHeaderDecoration.callbacks.getHeaderText(0));
        type(full.searchEditText, "m", full.appAdapter, 3);
        tap(full.indexRecyclerView, "Maps");
        assertEquals("com.example.maps", sent().getComponent().getPackageName());
    }
}
