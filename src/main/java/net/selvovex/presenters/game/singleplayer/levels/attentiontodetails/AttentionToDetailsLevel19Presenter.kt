/*
 * Level 19 presenter contract: the shared grid-layout presenter with no extra members.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface AttentionToDetailsLevel19Presenter : BaseGridLayoutLevelPresenter
