/*
 * Moves one app entry between screens and into storage: writeToParcel and the Parcel constructor
 * copy the same ten fields in the same order, so a field added, removed or moved must change in
 * both places, or every later read lands on the wrong value. The launch intent survives a trip
 * through a Bundle but not a JSON save, so entries restored from JSON come back with a null
 * intent.
 */
package model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app entry: an installed app (empty type), a default app, the launcher's own settings entry or
 * an ad (type from AppTypeEnum.typeName). It travels in Bundles as a Parcelable and is saved as JSON
 * with Gson, which skips the transient launch intent.
 */
public class AppInfo implements Parcelable {
    public String name;
    public String packageName;
    public String type;
    public transient Intent intent;
    public String versionName;
    public int versionCode;
    public String iconUrl;
    public int notificationCount;
    public boolean hidden;
    private String appCategory;

    /**
     * Empty constructor for callers that fill the fields through setters or direct assignment, and
     * for Gson when it rebuilds saved entries.
     */
    public AppInfo() {
    }

    protected AppInfo(Parcel in) {
        name = in.readString();
        packageName = in.readString();
        type = in.readString();
        // Read with Intent's class loader; a null intent written by writeParcelable reads back as
        // null.
        intent = in.readParcelable(Intent.class.getClassLoader());
        versionName = in.readString();
        versionCode = in.readInt();
        iconUrl = in.readString();
        notificationCount = in.readInt();
        // Stored as an int, 1 for true and 0 for false; any non-zero value reads back as true.
        hidden = in.readInt() != 0;
        appCategory = in.readString();
    }

    /**
     * Parcel unmarshalling looks up this public static field by the name CREATOR, so renaming it
     * breaks reading AppInfo out of a Bundle.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(type);
        dest.writeParcelable(intent, flags);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(iconUrl);
        dest.writeInt(notificationCount);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeString(appCategory);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Sets the type code string (AppTypeEnum.typeName). */
    public void setType(String type) {
        this.type = type;
    }

    public void setLaunchIntent(Intent intent) {
        this.intent = intent;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }
}
