/*
 * Cancel handler for the search screen: casts the fragment's host activity to MainActivity and
 * calls its onBackPressed.
 */
package app.controlcenter;

import android.view.View;

import com.welrovan.ios.iphone.MainActivity;

public class CancelClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public CancelClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) this.fragment.getActivity()).onBackPressed();
    }
}
