/*
 * Checks that the caps transformation upper-cases text by the locale of the view's own context,
 * not by the JVM default. It also checks that empty text comes back as the very same object.
 */
package app.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllCapsTransformationTest {
    /**
     * Copies the app's configuration and changes only its locale, so the view's context resources
     * report that language.
     */
    private static View viewIn(String language) {
        Context app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return new View(app.createConfigurationContext(config));
    }

    @Test
    public void upperCasesInViewLocaleAndKeepsEmptyText() {
        AllCapsTransformation caps = new AllCapsTransformation();
        Locale before = Locale.getDefault();
        // With the default pinned to English, the Turkish result can come only from the view's
        // locale. The finally block puts the old default back for later tests.
        Locale.setDefault(Locale.ENGLISH);
        try {
            // Turkish upper-cases lowercase i to dotted İ, so the first letter differs from the
            // English result on the next line.
            assertEquals("İSTANBUL", caps.getTransformation("istanbul", viewIn("tr")));
            assertEquals("ISTANBUL", caps.getTransformation("istanbul", viewIn("en")));
            CharSequence empty = new SpannableString("");
            assertSame(empty, caps.getTransformation(empty, viewIn("tr")));
        } finally {
            Locale.setDefault(before);
        }
    }
}
