package app.render;

public abstract class Defaults {
   /**
    * This is always 0. The same static block also loads Renderer.
    */
   public static final int defaultIndex;

   static {
      defaultIndex = 0;
      // Reading the constant makes sure Renderer is initialized.
      Metrics metrics = Renderer.metrics;
   }
}
