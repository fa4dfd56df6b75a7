/*
 * Looks up a category for each app on a store details page and writes it back to
 * AppUtils.installedApps. doInBackground builds one URL per app from the STORE_DETAILS_URL
 * preference and the package name. It fetches the page with Jsoup and turns the first genre link
 * into a title-cased name, or records error. onPostExecute copies each non-error result onto
 * installedApps at the same index, then hands installedApps to listener.
 */
package app.list;

import org.jsoup.nodes.Document;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppListCallback;
import app.settings.AppUtils;

import model.AppInfo;

import org.jsoup.Jsoup;

public class CategoryLoadTask extends AsyncTask<Void, Void, List<String>> {

    public Activity activity;
    public List<AppInfo> apps;
    public AppListCallback listener;


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public List<String> doInBackground(Void... voids) {

        List<String> categories = new ArrayList<>();

        String category = "";

        // Requests run one after another, one per app. categories keeps the same order and size as
        // apps, with error as the placeholder.
        for (int i = 0; i < apps.size(); i++) {
            // The store address is a setting (default prefs STORE_DETAILS_URL), so a local store can stand in for it.
            String url = PreferenceManager.getDefaultSharedPreferences(activity).getString("STORE_DETAILS_URL", "https://play.google.com/store/apps/details?id=") + apps.get(i).getPackageName() + "&hl=en";

            if (AppUtils.isNetworkAvailable(activity)) {
                try {
                    Document page = Jsoup.connect(url).get();
                    String link = "";

                    // First genre link on the store page that carries an absolute href
                    for (Element e : page.body().select("a[itemprop=genre]")) {
                        if (e.hasAttr("abs:href")) {
                            link = e.attr("abs:href");
                            break;
                        }
                    }

                    // With no genre link, link is empty, indexOf gives -1 and substring(8) throws,
                    // so the catch records error.
                    category = extractCategory(link);
                } catch (Exception e) {
                    category = "error";
                }
            } else {
                category = "error";
            }
            categories.add(category);
        }
        return categories;
    }

    /**
     * Example: a link ending in category/MUSIC_AND_AUDIO yields MUSIC_AND_AUDIO. That is split on
     * underscores, dots, commas and whitespace into three tokens, which give Music And Audio.
     */
    public final String extractCategory(String url) {
        String category = url.substring(url.indexOf("category/") + 9, url.length());
        String patternSplit = "[_.,\\s]+";
        String[] tokens = category.split(patternSplit);
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            token = token.substring(0, 1).toUpperCase() + token.substring(1).toLowerCase();
            tokens[i] = token;
        }
        return TextUtils.join(" ", tokens);
    }

    @Override
    public void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);
        if(AppUtils.installedApps != null) {
            if(AppUtils.installedApps.size() > 0) {
                // Index i of strings matches apps at i; when apps is installedApps itself, as
                // loadCategories passes it, each category lands on its own app.
                for (int i = 0; i < strings.size(); i++) {

                    if (!strings.get(i).equals("error")) {
                        if (AppUtils.installedApps.get(i) != null) {
                            AppUtils.installedApps.get(i).setAppCategory(strings.get(i));
                        }
                    }
                }
                // Runs even when every lookup failed, so listener gets the list whenever
                // installedApps is non-empty.
                listener.onAppsLoaded(AppUtils.installedApps);
            }
        }
    }

    public CategoryLoadTask(Activity mActivity, List<AppInfo> mApps, AppListCallback listener) {
        this.activity = mActivity;
        this.apps = mApps;
        this.listener = listener;
    }
}
