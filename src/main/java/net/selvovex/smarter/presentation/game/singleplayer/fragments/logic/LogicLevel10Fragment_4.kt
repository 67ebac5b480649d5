/*
 * Runs logic level 410 as a true/false level driven by LogicLevel4GeneratorImpl, reusing that
 * generator under its own level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

class LogicLevel10Fragment_4 : BaseTrueFalseLevelFragment() {

    override fun provideBaseTrueFalseLevelGenerator() : BaseTrueFalseLevelGenerator {
        return LogicLevel4GeneratorImpl()
    }

    override fun getLevelId() = 410

}
