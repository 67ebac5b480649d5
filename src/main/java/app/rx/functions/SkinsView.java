/*
 * View type that SkinsPresenter.getView returns; it adds nothing to ScreenView.
 */
package app.rx.functions;

import app.presenter.ScreenView;

public interface SkinsView extends ScreenView {
}
