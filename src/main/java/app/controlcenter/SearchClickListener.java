/*
 * Handles a tap on the search bar. It gives the search layout a transition name from a string
 * resource, then asks AppLibraryFragment to open the search screen.
 */
package app.controlcenter;

import android.view.View;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.settings.ScreenType;

public class SearchClickListener implements View.OnClickListener
{
    public final AppLibraryFragment fragment;
    public SearchClickListener(AppLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The name is set before showSearchScreen runs its fragment transaction.
        fragment.searchLayout.setTransitionName(fragment.getActivity().getResources().getString(R.string.transition));

        fragment.showSearchScreen(ScreenType.SEARCH_APPS, null);
    }
}
