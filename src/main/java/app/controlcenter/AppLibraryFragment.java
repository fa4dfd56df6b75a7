/*
 * Shows the installed apps grouped into categories in a two-column grid, and swaps that grid for a
 * search or category screen. onCreateView fills the grid at once when the shared static
 * AppUtils.appCategories already holds entries. Otherwise it starts an AppListLoadTask over
 * AppUtils.installedApps, and its AppsLoadedCallback calls setupAdapter when loading ends. A tap
 * on the search bar goes through SearchClickListener to showSearchScreen. That method places the
 * new fragment in frameSearchView on the back stack and hides the grid. setLibraryVisible always
 * shows one of the grid layout and the search frame and hides the other.
 */
package app.controlcenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import java.util.ArrayList;

import app.launcher.list.MainAppLibraryAdapter;
import app.list.AppListLoadTask;
import model.AppCategory;
import app.settings.AppUtils;
import app.settings.ItemListener;
import app.settings.ScreenType;
import app.settings.SettingsKeys;

public class AppLibraryFragment extends Fragment
{
    public static final int DEFAULT_MODE = 0;

    public LinearLayout searchLayout, appLibraryLayout;
    public FrameLayout frameSearchView;
    public RecyclerView appRecyclerView;
    public View rootView;
    public MainAppLibraryAdapter appLibraryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_app_library, container, false);

        // Setup view elements
        appRecyclerView = rootView.findViewById(R.id.rvAppLibrary);
        searchLayout = rootView.findViewById(R.id.loutSearch);
        appLibraryLayout = rootView.findViewById(R.id.loutAppLibrary);
        frameSearchView = rootView.findViewById(R.id.frameSearchView);
        // The listener calls showSearchScreen(SEARCH_APPS, null) on this fragment.
        searchLayout.setOnClickListener(new SearchClickListener(this));

        // Setup RecyclerView for the categorized app list
        if (AppUtils.appCategories != null && AppUtils.appCategories.size() > 0)
            setupAdapter();
        else
        {
            //Load categorized app list
            new AppListLoadTask(getActivity(), new AppsLoadedCallback(this)).loadCategories(AppUtils.installedApps);
        }


        // By here the grid is either filled from a non-empty AppUtils.appCategories or waits for
        // AppsLoadedCallback to call setupAdapter.
        return rootView;
    }

    public void showSearchScreen(ScreenType type, AppCategory category)
    {
        //        Function displays search/folder screen to user
        Fragment nextFragment = null;

        Bundle arguments = null;
        // Only SEARCH_APPS and VIEW_APP_CATEGORY produce a fragment. Any other ScreenType leaves
        // nextFragment null, and the method then changes nothing.
        switch (type)
        {
            case SEARCH_APPS:
                nextFragment = new SearchFragment();
                break;
            // Here category must be non-null, and category.apps must be an ArrayList, or the cast
            // throws ClassCastException. SEARCH_APPS never reads category, so its callers pass
            // null.
            case VIEW_APP_CATEGORY:
                nextFragment = new CategoryFragment();
                arguments = new Bundle();
                arguments.putString(SettingsKeys.categoryNameKey, category.name);
                arguments.putParcelableArrayList(SettingsKeys.categoryListKey, (ArrayList<? extends Parcelable>) category.apps);
                break;
            default:
                break;
        }


        if (nextFragment != null)
        {
            if (arguments != null)
                nextFragment.setArguments(arguments);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Only enter and exit animations are set. The two zeros leave the pop animations
            // unset, so going back plays no custom animation.
            if (type == ScreenType.SEARCH_APPS)
            {
                fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, 0, 0);
            }
            else if (type == ScreenType.VIEW_APP_CATEGORY)
            {
                fragmentTransaction.setCustomAnimations(R.anim.zoom_enter, R.anim.zoom_exit, 0, 0);
            }


            // The back-stack entry is named after the fragment class, for example "SearchFragment"
            // or "CategoryFragment".
            String backstackStateName = nextFragment.getClass().getSimpleName();
            fragmentTransaction.addToBackStack(backstackStateName);


            // replace removes any fragment already held in frameSearchView, so a new screen takes
            // the place of the old one instead of stacking on it. The back stack still records
            // each transaction.
            fragmentTransaction.replace(R.id.frameSearchView, nextFragment);
            fragmentTransaction.commit();
            getActivity().getFragmentManager().executePendingTransactions();

            // Hides the category grid and shows the frame that now holds the new fragment.
            setLibraryVisible(false);
        }
    }

    /**
     * Sets a new two-column GridLayoutManager on every call. The adapter over
     * AppUtils.appCategories is built only once; later calls keep it and call notifyDataSetChanged().
     */
    public final void setupAdapter()
    {
        appRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (appLibraryAdapter == null)
        {
            appLibraryAdapter = new MainAppLibraryAdapter(getActivity(), AppUtils.appCategories, new ItemListenerImpl(this));
            appRecyclerView.setAdapter(appLibraryAdapter);
        }
        else
            appLibraryAdapter.notifyDataSetChanged();

    }

    /**
     * GONE, unlike INVISIBLE, also frees the hidden view's layout space, so the shown view gets
     * the full area.
     */
    public void setLibraryVisible(boolean isVisible)
    {
        if (isVisible)
        {
            appLibraryLayout.setVisibility(View.VISIBLE);
            frameSearchView.setVisibility(View.GONE);
        }
        else
        {
            appLibraryLayout.setVisibility(View.GONE);
            frameSearchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handed to the library adapter, so a tapped category card can reach this fragment.
     */
    public static class ItemListenerImpl implements ItemListener
    {
        public final AppLibraryFragment fragment;
        public ItemListenerImpl(AppLibraryFragment fragment) {
            this.fragment = fragment;
        }
    }
}
