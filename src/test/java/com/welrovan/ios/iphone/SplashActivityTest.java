package com.welrovan.ios.iphone;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import host.Start;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void startComesUpOnTheHomeScreenWithTheInstalledApps() {
        Start.installApp("com.example.notes", "Notes");
        Start.installApp("com.example.weather", "Weather");

        MainActivity home = Start.launch(MainActivity.class);

        List<String> firstPage = texts(home.findViewById(R.id.mainViewPager), new ArrayList<>());
        assertTrue(firstPage.toString(), firstPage.contains("Notes") && firstPage.contains("Weather"));
    }
}
