/*
 * Two-value layout direction, with HORIZONTAL at ordinal 0 and VERTICAL at ordinal 1.
 */
package app.state;

public enum Orientation {
   HORIZONTAL,
   VERTICAL;

   private Orientation() {
   }
}
