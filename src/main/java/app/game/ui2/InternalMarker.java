/*
 * Empty marker type; its int constructor ignores the argument.
 */
package app.game.ui2;

public final class InternalMarker {
   private InternalMarker() {
   }

   public InternalMarker(int i) {
      this();
   }
}
