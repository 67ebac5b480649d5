/*
 * Empty marker type whose int constructor discards its argument.
 */
package app.game.ui2;

public final class ReservedMarker {
   private ReservedMarker() {
   }

   public ReservedMarker(int i) {
      this();
   }
}
