/*
 * Presenter contract for the memorize-then-answer quiz, adding nothing to BaseQuizzLevelPresenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

interface BaseQuizzAfterShowingImageLevelPresenter: BaseQuizzLevelPresenter {
}
