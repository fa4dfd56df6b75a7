package app.launcher.list;

import android.view.View;

import model.AppInfo;
import app.settings.AppUtils;
import enums.AppTypeEnum;

public class SearchItemClickListener implements View.OnClickListener {

    public final SearchAdapter adapter;
    public final AppInfo item;

    public SearchItemClickListener(SearchAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            // Items with no type, or any type other than AppTypeEnum.typeName(20), launch their intent.
            // The matching type goes to openAppInPlayStore with the package name instead.
            if (AppUtils.isNullOrEmpty(item.type)) {
                adapter.activity.startActivity(item.intent);
            } else if (item.type.equals(AppTypeEnum.typeName(20))) {
                adapter.utils.openAppInPlayStore(adapter.activity, item.packageName);
            } else {
                adapter.activity.startActivity(item.intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
