/*
 * Configures one accuracy level screen by overriding hooks of AccuracyLevel15Fragment. Each state
 * hook (reset, start, pause, stop, resume) swaps the top and bottom image views to the same
 * drawable. Numeric feedback goes through ValueUtils.formatFloat with a string resource id.
 * setScale and setOffset show the result as a toast, while formatLabel returns it to the caller.
 */
package app.levels2;

import app.ui.grid.ValueUtils;
import app.ui.util.ToastUtils;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel15Fragment;

public final class AccuracyLevel15Config extends AccuracyLevel15Fragment {
    /**
     * Reports 42 as this level's id, which differs from the number in the parent class name.
     */
    @Override
    public final int getLevelId() {
        return 42;
    }

    /**
     * Both image views always get the same drawable id in each state hook, so the two images never
     * diverge.
     */
    @Override
    public final void reset() {
        getTopImageView().setImageResource(2131165373);
        getBottomImageView().setImageResource(2131165373);
    }

    @Override
    public final void start() {
        getTopImageView().setImageResource(2131165369);
        getBottomImageView().setImageResource(2131165369);
    }

    /**
     * Formats scale with its string resource and shows it as a toast; nothing is stored.
     */
    @Override
    public final void setScale(float scale) {
        ToastUtils toastUtils = ToastUtils.INSTANCE;
        ToastUtils.showToast(ValueUtils.formatFloat(scale, 2131820593, "getString(...)"));
    }

    /**
     * Returns the formatted text instead of displaying it, so the caller decides where it appears.
     */
    @Override
    public final String formatLabel(float value) {
        return ValueUtils.formatFloat(value, 2131821852, "getString(...)");
    }

    @Override
    public final void pause() {
        getTopImageView().setImageResource(2131165368);
        getBottomImageView().setImageResource(2131165368);
    }

    @Override
    public final void stop() {
        getTopImageView().setImageResource(2131165370);
        getBottomImageView().setImageResource(2131165370);
    }

    @Override
    public final void resume() {
        getTopImageView().setImageResource(2131165371);
        getBottomImageView().setImageResource(2131165371);
    }

    /**
     * Shows the offset the same way setScale shows scale, using a different string resource.
     */
    @Override
    public final void setOffset(float offsetX) {
        ToastUtils toastUtils = ToastUtils.INSTANCE;
        ToastUtils.showToast(ValueUtils.formatFloat(offsetX, 2131821853, "getString(...)"));
    }
}
