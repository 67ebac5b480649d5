/*
 * Abstract base whose only public constructor takes an int and ignores it.
 */
package app.render;

public abstract class Base {
   private Base() {
   }

   public Base(int marker) {
      this();
   }
}
