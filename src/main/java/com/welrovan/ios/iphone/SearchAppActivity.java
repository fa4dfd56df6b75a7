/*
 * Shows a search list over all installed apps. It copies AppUtils.installedApps into appList,
 * sorts the copy by name ignoring case, and hands it to a SearchAdapter shown in a fast-scroll
 * list with letter section headers. Typing reschedules a SearchFilterTask on the adapter's timer
 * 500 ms after the latest edit, and the header decoration reads whichever rows the adapter
 * currently holds. The cancel label hides the keypad, then closes the screen through
 * onBackPressed.
 */
package com.welrovan.ios.iphone;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.custom.ClearableEditText;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import app.launcher.list.SearchAdapter;
import app.launcher.list.SearchFilterTask;

import app.settings.AppUtils;

import app.ui.SectionHeaderDecoration;

import model.AppInfo;

public class SearchAppActivity extends AppCompatActivity {
    public RelativeLayout rootLayout;
    public ClearableEditText searchEditText;
    public TextView cancelText;
    public RelativeLayout listLayout;
    public IndexFastScrollRecyclerView indexRecyclerView;
    public List<AppInfo> appList = new ArrayList<>();
    public SearchAdapter appAdapter;
    public AppUtils appUtils;
    public SectionHeaderDecoration sectionHeaderDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_app);
        appUtils = new AppUtils();

        rootLayout = findViewById(R.id.loutRoot);

        searchEditText = findViewById(R.id.edtSearch);
        cancelText = findViewById(R.id.txtCancel);
        listLayout = findViewById(R.id.loutList);

        indexRecyclerView = findViewById(R.id.rvFastScroll);

        RelativeLayout adsContainerView = findViewById(R.id.adsContainerView);

        appUtils.applyStatusBarPadding(this, listLayout);
        AppUtils.setWallpaperBackground(this, rootLayout, true, true);

        // Only references are copied into a new list, so the sort below reorders appList and not
        // AppUtils.installedApps. Apps added to the shared list later appear only when the screen
        // is opened again.
        appList.addAll(AppUtils.installedApps);
        // Case-insensitive order by name, so "camera" and "Calendar" both sort under C. Every
        // name must be non-null.
        Collections.sort(appList, new Comparator<AppInfo>() {
            @Override
            public int compare(final AppInfo a, final AppInfo b) {
                return a.name.compareToIgnoreCase(b.name);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses appAdapter, which is assigned later in onCreate; the watcher only fires on
                // edits made after setup. A filter still waiting for an earlier edit is dropped.
                if (appAdapter.timer != null)
                    appAdapter.timer.cancel();
                (appAdapter.timer = new Timer()).schedule(new SearchFilterTask(appAdapter, charSequence.toString()), 500L);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keypad is hidden first, and the 100 ms post lets it close before
                // onBackPressed starts the exit transition.
                Utils.hideKeypad(SearchAppActivity.this);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onBackPressed();
                    }
                }, 100);
            }
        });

        // Any exception while building the adapter or decoration is only printed, and the activity
        // stays open.
        try {
            appAdapter = new SearchAdapter(this, appList);
            indexRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            indexRecyclerView.setAdapter(appAdapter);
            indexRecyclerView.setIndexBarTransparentValue((float) 0.1);
            indexRecyclerView.setIndexBarStrokeWidth(0);
            indexRecyclerView.setIndexbarMargin(20);
            indexRecyclerView.setIndexTextSize(12);
            indexRecyclerView.setPreviewVisibility(false);

            // The header for each row is the upper-cased first character of its name, so names
            // must be non-empty. It reads the rows the adapter shows, filtered or not.
            sectionHeaderDecoration =
                    new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen._35sdp),
                            true, new SectionHeaderDecoration.SectionCallbacks() {
                        @Override
                        public boolean isHeader(int position) {
                            // Example with rows "Calendar", "camera", "Drive": position 0 is
                            // always a header (C), position 1 gives C equal to the previous C so
                            // no header, and position 2 gives D, which differs, so a header.
                            return position == 0 || !getHeaderText(position).equals(getHeaderText(position - 1));
                        }

                        @Override
                        public CharSequence getHeaderText(int position) {
                            return appAdapter.items.get(position).name
                                    .substring(0, 1).toUpperCase();
                        }
                    });

            indexRecyclerView.addItemDecoration(sectionHeaderDecoration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Plays an exit transition, if one was set, before the activity finishes; the cancel label
        // also ends up here.
        finishAfterTransition();
    }
}
