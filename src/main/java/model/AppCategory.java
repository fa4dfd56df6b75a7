package model;

import java.util.List;

/**
 * One App Library folder: its title and its apps. Saved as JSON with Gson.
 */
public class AppCategory {
    public String name;
    public List<AppInfo> apps;
    public String transitionName;

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryApps(List<AppInfo> apps) {
        this.apps = apps;
    }
}
