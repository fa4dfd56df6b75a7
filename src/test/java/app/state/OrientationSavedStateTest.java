/*
 * Writes a saved view state holding a mode, an orientation ordinal and a position into a Parcel,
 * then reads it back through CREATOR and checks all three values, using Robolectric's Android
 * runtime.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrientationSavedStateTest {
    @Test
    public void survivesParcelRoundTrip() {
        OrientationSavedState state = new OrientationSavedState(View.BaseSavedState.EMPTY_STATE);
        state.mode = 2;
        state.orientation = Orientation.VERTICAL.ordinal();
        state.position = 5;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end. Without this rewind, createFromParcel would
        // read from past the written values.
        parcel.setDataPosition(0);
        OrientationSavedState copy = OrientationSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(2, copy.mode);
        // VERTICAL.ordinal() was stored, so this expects VERTICAL to be the second enum constant.
        assertEquals(1, copy.orientation);
        assertEquals(5, copy.position);
    }
}
