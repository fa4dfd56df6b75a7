/*
 * Carries three integers (mode, orientation, position) through a view's saved-state parcel, on top
 * of the parent view's own state. Saving uses the superState constructor and then sets the fields,
 * while restoring goes through CREATOR, which rebuilds the object from the parcel.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class OrientationSavedState extends View.BaseSavedState {
   public static final Parcelable.Creator<OrientationSavedState> CREATOR = new Parcelable.Creator<OrientationSavedState>() {
      @Override
      public OrientationSavedState createFromParcel(Parcel parcel) {
         return new OrientationSavedState(parcel);
      }

      @Override
      public OrientationSavedState[] newArray(int size) {
         return new OrientationSavedState[size];
      }
   };
   public int mode;
   public int orientation;
   public int position;

   public OrientationSavedState(Parcel parcel) {
      super(parcel);
      // Reads must follow the exact order writeToParcel writes, after super has consumed the
      // parent state.
      this.mode = parcel.readInt();
      this.orientation = parcel.readInt();
      this.position = parcel.readInt();
   }

   public OrientationSavedState(Parcelable superState) {
      super(superState);
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.mode);
      parcel.writeInt(this.orientation);
      parcel.writeInt(this.position);
   }
}
