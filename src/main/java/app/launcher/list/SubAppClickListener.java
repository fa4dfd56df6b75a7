/*
 * Click listener for SubAppLibraryAdapter cells; it stores nothing, and onClick takes no action.
 */
package app.launcher.list;

import android.view.View;

public class SubAppClickListener implements View.OnClickListener {

    public SubAppClickListener(SubAppLibraryAdapter adapter) {
    }

    @Override
    public void onClick(View view) {

    }
}
