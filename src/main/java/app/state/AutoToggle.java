/*
 * Three-state toggle value holding On, Off and Auto, in that ordinal order.
 */
package app.state;

public enum AutoToggle {
   On,
   Off,
   Auto;

   private AutoToggle() {
   }
}
