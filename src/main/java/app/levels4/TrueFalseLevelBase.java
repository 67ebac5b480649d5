/*
 * Abstract base for true/false levels. It fixes the layout resource, sets a default size of 20
 * that subclasses may override, and wires up the presenter.
 */
package app.levels4;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;
import providers.PairLabelPresenter;
import providers.SizedSource;

public abstract class TrueFalseLevelBase extends BaseTrueFalseLevelFragment implements SizedSource {
   @Override
   public final int getLayoutResId() {
      return 2131492935;
   }

   @Override
   public int getSize() {
      return 20;
   }

   @Override
   public final void injectDependencies() {
      // A new ResourcePairTable is built on every injection. The presenter's other inputs come
      // from the fragment's own getters.
      this.setPresenter(new PairLabelPresenter(this.getGameState(), this.getLevelRepo(), this.getScoreTracker(), this.getTimerSource(), this.getHintManager(), this.getTimeSource(), this.getProgressTracker(), this.getAdManager(), this.getDependencies(), new ResourcePairTable()));
   }
}
