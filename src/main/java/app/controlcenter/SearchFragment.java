/*
 * Builds the app search screen. It inflates the layout, copies the installed app list into items,
 * and sorts that copy with AppNameComparator. The copy is then shown in a fast-scroll list with
 * section headers. The same items list is handed to SearchAdapter and read by
 * SectionHeaderProvider by position, so both must see the same contents and order. Typing is
 * routed to SearchTextWatcher and the cancel button to CancelClickListener.
 */
package app.controlcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.launcher.list.SearchAdapter;
import model.AppInfo;
import app.settings.AppUtils;
import app.ui.SectionHeaderDecoration;

import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.custom.ClearableEditText;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFragment extends Fragment {
    public SearchAdapter adapter;
    public TextView cancelButton;
    public RelativeLayout rootLayout;
    public IndexFastScrollRecyclerView indexScrollList;
    public SectionHeaderDecoration sectionDecorator;
    public View rootView;
    public ClearableEditText searchInput;
    public AppUtils appUtils;
    public List<AppInfo> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_search, container, false);
        this.appUtils = new AppUtils();
        this.rootLayout = this.rootView.findViewById(R.id.loutRoot);
        this.searchInput = this.rootView.findViewById(R.id.edtSearch);
        this.cancelButton = this.rootView.findViewById(R.id.txtCancel);
        this.indexScrollList = this.rootView.findViewById(R.id.rvFastScroll);
        AppUtils.setWallpaperBackground(this.getActivity(), this.rootLayout, true, true);
        // Copied into a new list of this fragment's own, so the sort below does not reorder
        // AppUtils.installedApps and a recreated view does not list the apps twice.
        this.items = new ArrayList<>(AppUtils.installedApps);
        // SectionHeaderProvider starts a header wherever an item's first letter differs from the
        // previous item's, so letters form single groups only if this order keeps them together.
        Collections.sort(this.items, new AppNameComparator(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        // Any exception while building the adapter or configuring the list is only printed. The
        // view is still returned, possibly with no adapter or section headers.
        try {
            // The adapter receives this same items instance that SectionHeaderProvider indexes, so
            // replacing the field later would leave the two reading different lists.
            this.adapter = new SearchAdapter(this.getActivity(), items);
            indexScrollList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            indexScrollList.setAdapter(adapter);
            indexScrollList.setIndexBarTransparentValue((float) 0.1);
            indexScrollList.setIndexBarStrokeWidth(0);
            indexScrollList.setIndexbarMargin(20);
            indexScrollList.setIndexTextSize(12);
            indexScrollList.setPreviewVisibility(false);
            int sectionHeight = getResources().getDimensionPixelSize(R.dimen._35sdp);
            sectionDecorator = new SectionHeaderDecoration(sectionHeight, true, new SectionHeaderProvider(this));
            indexScrollList.addItemDecoration(sectionDecorator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
