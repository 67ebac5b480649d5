/*
 * Singleton Base subclass, built through the public constructor with marker 0.
 */
package app.render;

public final class EmptyBase extends Base {
   public static final EmptyBase instance = new EmptyBase();

   private EmptyBase() {
      super(0);
   }
}
