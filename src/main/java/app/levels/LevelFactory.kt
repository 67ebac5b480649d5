/*
 * Turns an integer level id into a new level object typed as BaseLevelFragment, using a single
 * when expression inside a stateless singleton. Ids are laid out in contiguous blocks by hundreds:
 * 1–52, 101–142, 201–220, 301–328, 401–443, 501–546, 601–649 and 801–843, for 323 ids in all. Each
 * id in a block builds one class through a no-argument call. Any other id, including 0, negatives
 * and the gaps between blocks, ends in a thrown Exception that names the id. Several imported
 * names look alike but come from different packages, so the import, not the name, decides which
 * class a branch builds.
 */
package app.levels

import app.levels2.Accuracy19Fragment
import app.levels2.AccuracyLevel10Fragment
import app.levels2.AccuracyLevel15Config
import app.levels2.AccuracyLevel3Fragment
import app.levels2.AccuracyLevel48Fragment
import app.levels2.AccuracyLevelFragment
import app.levels2.AccuracyLevelFragment2
import app.levels2.AccuracyLevelFragment3
import app.levels2.BallLevelFragment
import app.levels2.BallLevelFragment2
import accuracy.GridLevelFragment
import app.levels2.GridLevelFragment2
import app.levels2.GridLevelFragment3
import accuracy.ImageGridLevelFragment
import accuracy.ImagesLevelFragment
import app.levels2.Level12Fragment
import app.levels2.Level16Fragment
import app.levels2.Level35Config
import app.levels2.Level40Config
import app.levels2.ProgressBarLevelFragment
import app.levels2.ProgressBarLevelFragment2
import app.levels2.ProgressLevelFragment
import app.levels2.ProgressLevelFragment2
import app.levels2.SquareGridFragmentA
import app.levels2.SquareGridFragmentB
import accuracy.SquareGridLevelFragment
import attentiontodetails.AttentionImageGridLevelFragment
import attentiontodetails.AttentionImagesLevelFragment
import attentiontodetails.AttentionMemoryGridLevelFragment
import app.levels3.AttentionToDetailsVariantFragment
import attentiontodetails.ChoiceLevelFragment
import app.levels3.ColorPatternLevel
import app.levels3.DeckLevel
import app.levels3.DoubleTrueFalseFragment
import app.levels3.GridImagesLevelFragment
import app.levels3.GridLevelConfig
import app.levels3.ImageChoiceFragment
import app.levels3.ImageGridLevelFragment2
import app.levels3.ImagesQuizFragment
import app.levels3.ImagesQuizFragmentTimed
import app.levels3.ImagesQuizLevelFragment2
import app.levels3.ImagesQuizLevelFragment3
import attentiontodetails.Level126Fragment
import attentiontodetails.Level130Fragment
import app.levels3.NumberCardFragment
import app.levels3.PictureGridLevelFragment
import app.levels3.QuizImagesAnimatedLevelFragment
import app.levels3.QuizImagesGridLevelFragment
import attentiontodetails.QuizImagesLevelFragment
import app.levels3.QuizImagesOctoLevelFragment
import app.levels3.QuizzImagesVariantFragment
import attentiontodetails.SequenceLevel
import app.levels3.SingleTrueFalseFragment
import attentiontodetails.SquareGridFragment
import app.levels3.SquareGridFragment2
import app.levels3.SquareImageGridLevelFragment
import app.levels3.SquareImageGridLevelFragmentB
import app.levels3.SquareImagesLevelFragment
import app.levels3.TextCardGridLevelFragment
import app.levels3.TextGridLevelFragment
import app.levels3.TextGridLevelFragment2
import app.levels3.TextGridLevelFragment3
import app.levels3.TrueFalseDoubleFragment
import app.levels3.TutorialFragment2
import app.levels3.WideSquareGridFragment
import app.palette.CardGridFragment
import app.palette.CardHideAltLevelFragment
import app.palette.CardHideLevelFragment
import app.palette.CardHighlightFragment
import app.palette.CardViewLevelFragment
import app.palette.ColorChoiceLevelFragment
import app.palette.ColorCoordinationVariantFragment
import app.palette.ColorFlashFragment
import app.palette.ColorGridFragment
import app.palette.ColorIntroFragment
import app.palette.ColorMatchAltLevelFragment
import app.palette.ColorMatchLevelFragment
import app.palette.ColorMatchLevelFragment2
import colorcoordination.ColorQuizImagesLevelFragment
import app.palette.ColorSearchFragment
import app.palette.ColorSequenceLevelFragment
import colorcoordination.ColorSquareGridLevelFragment
import app.palette.ColorThemeScreen
import app.palette.CompactQuizImagesLevelFragment
import app.palette.ForegroundCardLevelFragment
import app.palette.GridFragment
import app.palette.LevelsFragment
import app.palette.MatchCardLevelFragment
import app.palette.MaterialConfig
import app.palette.MenuLevelFragment
import app.palette.MenuScreen
import app.palette.RCardGridLevelFragment
import app.palette.StandardLevelsFragment
import app.palette.StandardMode
import app.palette.ThemeVariantA
import app.palette.ThemeVariantB
import app.palette.TileLevelFragment
import app.palette.ZoomOutTilesFragment
import app.dexterity.AutoPlayGridFragment
import dexterity.ChoiceGridFragment
import app.dexterity.DexterityLevel27Tiles
import dexterity.DexteritySquareGridFragment
import dexterity.Level325Fragment
import app.dexterity.MultiTaskingLevelFragment
import dexterity.NumberGridFragment
import app.dexterity.SquareFlipLevelFragment
import app.levels4.AdaptiveImagesQuizLevelFragment
import levels400.ChoiceLevelFragment2
import app.levels4.CollectImagesLevelFragment
import app.levels4.ColorTrueFalseLevel
import app.levels4.DirectionTrueFalseLevel
import app.levels4.FourSquareViewsLevelFragment
import app.levels4.HintTrueFalseLevelFragment
import app.levels4.ImageMatchLevel
import app.levels4.ImageQuizLevelFragmentA
import app.levels4.ImageQuizLevelFragmentB
import app.levels4.ImagesLevelFragment2
import levels400.ImagesLevelFragment3
import app.levels4.ImagesQuizLevelFragment
import app.levels4.ImagesQuizVariantFragment
import app.levels4.NameRoundLevel
import app.levels4.NamesLevel
import app.levels4.QuickImagesQuizLevelFragment
import levels400.QuizImagesLevelFragment2
import app.levels4.ReactionImagesLevel
import app.levels4.ScoreWeightedLevelFragment
import app.levels4.SecondTrueFalseLevelFragment
import app.levels4.ShapeTrueFalseLevel
import app.levels4.ShuffledImagesLevelFragment
import app.levels4.ShuffledImagesLevelFragment2
import app.levels4.SquareGridLevel
import app.levels4.SquareGridLevelFragment2
import levels400.SquareGridLevelFragment3
import app.levels4.SquareViewsGridFragment
import app.levels4.SquareViewsGridLevelFragment
import app.levels4.SquareViewsGridVariantLevelFragment
import app.levels4.ThirdTrueFalseLevelFragment
import app.levels4.ThreeImagesLevelFragment
import app.levels4.TimedLevel
import levels400.TrueFalseLevelFragment
import app.levels4.TrueFalseLevelFragment2
import app.levels4.TrueFalseLevelFragment3
import app.levels4.TrueFalseLevelFragmentA
import app.levels4.TrueFalseLevelFragmentB
import app.levels4.TrueFalseLevelFragmentC
import app.levels4.TrueFalseVariantLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.LogicLevel40Fragment as ConnecterNode
import app.presets.LevelOneScreen
import app.presets.LevelTwoScreen
import app.quiz.AdditionSubtractionLevel
import app.quiz.AltNumberGridFragment
import app.quiz.ArithmeticLevelActivity
import app.quiz.ChallengeLevelFragment
import app.quiz.DescendingSequenceLevelFragment
import app.quiz.DivisionPuzzleFragment
import math.Level521Fragment
import math.Level543Fragment
import math.MathChoiceGridFragment
import app.quiz.MathLevelAdapterA
import app.quiz.MathLevelAdapterB
import app.quiz.MathLevelAdapterC
import math.MathNumberGridFragment
import math.MathSequenceLevel
import math.MathTrueFalseLevelFragment
import app.quiz.MissingNumberLevelConfig
import app.quiz.MixedArithmeticLevelFragment
import app.quiz.ModeFiveActivity
import app.quiz.ModeFourActivity
import app.quiz.ModeOneConfig
import app.quiz.ModeThreeConfig
import app.quiz.ModeTwoActivity
import app.quiz.MultitaskingSumLevelFragment
import app.quiz.MultitaskingTimerFragment
import app.quiz.NumberGridFragment2
import app.quiz.PatternLevelConfig
import app.quiz.PuzzleLevelConfig
import app.quiz.SequenceLevelFragment
import app.quiz.SequenceLevelFragment2
import app.quiz.SumGridFragment
import app.quiz.TextGridFragment
import app.quiz.TimeUnitFragment
import app.quiz.TrueFalseAdditionLevelFragment
import app.quiz.TrueFalseArithmeticFragment
import app.quiz.TrueFalseEquationFragment
import app.quiz.TrueFalseLevel
import app.quiz.WordEquationLevelFragment
import app.memory.levels.BoyLevelFragment
import app.memory.levels.CardGameLevelA
import app.memory.levels.CardGameLevelB
import memory.CardGridLevelFragment
import app.memory.levels.CardMatchLevelFragment
import app.memory.levels.ColorCardLevelFragment
import app.memory.levels.ColorGridLevelFragment
import app.memory.levels.GridConfigNarrow
import app.memory.levels.GridConfigWide
import app.memory.levels.GridImageLevelFragment
import memory.GridLevelFragment4
import memory.Level642Fragment
import memory.Level645Fragment
import app.memory.levels.LevelGridFragment
import memory.MemoryColorMatchLevelFragment
import app.memory.levels.MemoryFrameGridFragment
import memory.MemoryGridLevelFragment
import app.memory.levels.MemoryGridLevelFragmentV2
import app.memory.levels.MemorySquareGridFragment
import memory.MemorySquareGridLevelFragment
import app.memory.levels.SecondLevelGridFragment
import multitasking.Multi9LevelFragment
import multitasking.MultitaskingCountdownFragment
import multitasking.MultitaskingCountdownLevelFragment
import multitasking.MultitaskingGridFragment
import multitasking.MultitaskingLevel19Fragment2
import multitasking.MultitaskingLevel2Fragment
import multitasking.MultitaskingLevelFragment
import multitasking.RotatingSquareLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel11Fragment_23
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel13Fragment_7
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel14Fragment_11
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel1Fragment_22
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel20Fragment_12
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel22Fragment_30
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel23Fragment_35
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel28Fragment_20
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel31Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel36Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel39Fragment_28
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel46Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel49Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel52TargetAlignmentFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel7Fragment_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel1Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel35Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel37Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel40Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel43HueMatchFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12Fragment_6
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel14Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17Fragment_13
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel2Fragment_23
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel7Fragment_2
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel8Fragment_22_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.DexterityLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.DexterityLevel19Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.DexterityLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel8Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel12Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel14Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel28Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel29Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel31Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel39Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel3Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel43Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel6Fragment_29
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.MemoryLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel11Fragment_12
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel19Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel1Fragment_3
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel3Fragment_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel7Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel8Fragment

/**
 * A Kotlin object, so there is one shared instance and no fields. createLevel keeps no state
 * between calls, so repeated calls with the same id do not affect each other, and each call makes
 * a fresh no-argument call to build its result.
 */
object LevelFactory {
    @JvmStatic
    @Throws(Exception::class)
    fun createLevel(levelId: Int): BaseLevelFragment {
        // The when is used as an expression over Int, so it must be exhaustive; the else branch at
        // the end makes it compile and catches every unlisted id. Branches hold distinct
        // constants, so their order does not change any result. If a constant already present is
        // added again, Kotlin only warns and the earlier branch wins, which leaves the later one
        // unreachable. Every branch value must be a BaseLevelFragment subtype, or the file will
        // not compile.
        return when(levelId) {
            // First block, ids 1 to 52, with no gaps. Lookup is by the exact id only:
            // createLevel(1) builds AccuracyLevel1Fragment_22, and the numeric suffix in a class
            // name plays no part in the match.
            1 -> AccuracyLevel1Fragment_22()
            2 -> AccuracyLevel2Fragment()
            3 -> AccuracyLevel3Fragment()
            4 -> AccuracyLevel4Fragment()
            5 -> AccuracyLevel5Fragment()
            6 -> AccuracyLevel6Fragment()
            7 -> AccuracyLevel7Fragment_1()
            // The number in a class name does not have to match the id. Id 8 builds
            // GridLevelFragment2, GridLevelFragment3 sits at 33, and GridLevelFragment from the
            // accuracy package sits at 45.
            8 -> GridLevelFragment2()
            9 -> AccuracyLevel9Fragment()
            // SquareGridLevelFragment is imported from the accuracy package, not app.levels2.
            // SquareGridLevelFragment2 from app.levels4 is used at 405, and
            // SquareGridLevelFragment3 from levels400 at 433. Changing the import line for this
            // name changes which class id 10 builds.
            10 -> SquareGridLevelFragment()
            11 -> AccuracyLevel11Fragment_23()
            // Level12Fragment at id 12 and Level16Fragment at id 16 carry the id itself in their
            // names and come from app.levels2, unlike the AccuracyLevel classes around them.
            12 -> Level12Fragment()
            13 -> AccuracyLevel13Fragment_7()
            14 -> AccuracyLevel14Fragment_11()
            15 -> AccuracyLevel15Fragment()
            16 -> Level16Fragment()
            17 -> AccuracyLevel17Fragment()
            18 -> AccuracyLevel18Fragment()
            // Worked example of a name-to-id mismatch: createLevel(19) returns
            // AccuracyLevel10Fragment, while createLevel(10) returns SquareGridLevelFragment. A
            // search by class name for level 10 therefore lands on id 19, not 10.
            19 -> AccuracyLevel10Fragment()
            20 -> AccuracyLevel20Fragment_12()
            21 -> BallLevelFragment()
            22 -> AccuracyLevel22Fragment_30()
            23 -> AccuracyLevel23Fragment_35()
            // SquareGridFragmentA and SquareGridFragmentB take ids 24 and 25. They are separate
            // classes from SquareGridFragment and SquareGridFragment2, which are used in the
            // second block at 110 and 111.
            24 -> SquareGridFragmentA()
            25 -> SquareGridFragmentB()
            26 -> AccuracyLevel26Fragment()
            27 -> AccuracyLevelFragment2()
            28 -> AccuracyLevel28Fragment_20()
            // BallLevelFragment2 is at 29 and BallLevelFragment at 21. The suffixed variants in
            // this block are placed by id, not next to their base names.
            29 -> BallLevelFragment2()
            // ProgressLevelFragment2 is at 30, before ProgressLevelFragment at 37.
            // ProgressBarLevelFragment and ProgressBarLevelFragment2 are separate classes at 44
            // and 51.
            30 -> ProgressLevelFragment2()
            31 -> AccuracyLevel31Fragment()
            32 -> AccuracyLevelFragment3()
            33 -> GridLevelFragment3()
            34 -> AccuracyLevel34Fragment()
            // Level35Config, and Level40Config at id 40, carry Config in their names. They are
            // still returned as BaseLevelFragment, so the declared return type requires them to be
            // subtypes of that base.
            35 -> Level35Config()
            36 -> AccuracyLevel36Fragment()
            37 -> ProgressLevelFragment()
            // Accuracy19Fragment is built for id 38, not 19; id 19 is handled above by
            // AccuracyLevel10Fragment.
            38 -> Accuracy19Fragment()
            39 -> AccuracyLevel39Fragment_28()
            40 -> Level40Config()
            41 -> AccuracyLevel41Fragment()
            // Two classes share the 15 label. Id 15 builds AccuracyLevel15Fragment from the
            // accuracy fragments package, while id 42 builds AccuracyLevel15Config from
            // app.levels2.
            42 -> AccuracyLevel15Config()
            43 -> AccuracyLevelFragment()
            44 -> ProgressBarLevelFragment()
            45 -> GridLevelFragment()
            46 -> AccuracyLevel46Fragment()
            47 -> ImagesLevelFragment()
            48 -> AccuracyLevel48Fragment()
            49 -> AccuracyLevel49Fragment()
            50 -> ImageGridLevelFragment()
            51 -> ProgressBarLevelFragment2()
            // Last id of the first block. Ids 53 to 100 have no branch, so createLevel(53) throws
            // an Exception with the message Not a valid levelId 53.
            52 -> AccuracyLevel52TargetAlignmentFragment()

            // Second block, ids 101 to 142. Some classes here carry a number equal to id minus
            // 100: 101 builds AttentionToDetailsLevel1Fragment, 120 builds
            // AttentionToDetailsLevel20Fragment and 141 builds AttentionToDetailsLevel41Fragment.
            // Most entries in this block carry no such number.
            101 -> AttentionToDetailsLevel1Fragment()
            102 -> QuizImagesAnimatedLevelFragment()
            103 -> TextCardGridLevelFragment()
            104 -> ImagesQuizLevelFragment2()
            105 -> QuizzImagesVariantFragment()
            106 -> ImageChoiceFragment()
            107 -> PictureGridLevelFragment()
            // TextGridLevelFragment, TextGridLevelFragment3 and TextGridLevelFragment2 sit at 108,
            // 113 and 124, so the suffix order does not follow the id order.
            108 -> TextGridLevelFragment()
            109 -> QuizImagesGridLevelFragment()
            // SquareGridFragment here comes from the attentiontodetails package, and
            // SquareGridFragment2 on the next branch comes from app.levels3.
            110 -> SquareGridFragment()
            111 -> SquareGridFragment2()
            112 -> AttentionImagesLevelFragment()
            113 -> TextGridLevelFragment3()
            114 -> SquareImageGridLevelFragmentB()
            115 -> ImagesQuizFragment()
            // TrueFalseDoubleFragment at 116 and DoubleTrueFalseFragment at 135 are distinct
            // imports with reversed word order. Swapping them would change what those two ids
            // build.
            116 -> TrueFalseDoubleFragment()
            117 -> SingleTrueFalseFragment()
            118 -> DeckLevel()
            119 -> AttentionMemoryGridLevelFragment()
            120 -> AttentionToDetailsLevel20Fragment()
            121 -> AttentionImageGridLevelFragment()
            // ChoiceLevelFragment here is the attentiontodetails class. Id 432 builds the distinct
            // ChoiceLevelFragment2 from levels400.
            122 -> ChoiceLevelFragment()
            123 -> SequenceLevel()
            124 -> TextGridLevelFragment2()
            125 -> ColorPatternLevel()
            // Level126Fragment at 126, and Level130Fragment at 130, carry the full id in their
            // names rather than id minus 100.
            126 -> Level126Fragment()
            127 -> ImageGridLevelFragment2()
            128 -> GridLevelConfig()
            129 -> QuizImagesOctoLevelFragment()
            130 -> Level130Fragment()
            131 -> TutorialFragment2()
            132 -> WideSquareGridFragment()
            133 -> NumberCardFragment()
            134 -> SquareImagesLevelFragment()
            135 -> DoubleTrueFalseFragment()
            136 -> GridImagesLevelFragment()
            137 -> SquareImageGridLevelFragment()
            138 -> ImagesQuizFragmentTimed()
            139 -> QuizImagesLevelFragment()
            140 -> ImagesQuizLevelFragment3()
            141 -> AttentionToDetailsLevel41Fragment()
            // Last id of the second block. Ids 143 to 200 fall through to the else branch and
            // throw.
            142 -> AttentionToDetailsVariantFragment()

            // Third block, ids 201 to 220. Where a class name carries a level number it often
            // equals id minus 200: 201 builds MultitaskingLevel1Fragment_3 and 210 builds
            // MultitaskingLevel10Fragment. This does not hold throughout, since 217 builds
            // MultitaskingLevel2Fragment.
            201 -> MultitaskingLevel1Fragment_3()
            202 -> MultitaskingCountdownFragment()
            203 -> MultitaskingLevel3Fragment_1()
            204 -> MultitaskingLevel4Fragment()
            205 -> MultitaskingLevel5Fragment_14()
            206 -> MultitaskingLevel6Fragment()
            207 -> MultitaskingLevel7Fragment()
            208 -> MultitaskingLevel8Fragment()
            209 -> MultitaskingGridFragment()
            210 -> MultitaskingLevel10Fragment()
            211 -> MultitaskingLevel11Fragment_12()
            212 -> MultitaskingCountdownLevelFragment()
            213 -> RotatingSquareLevelFragment()
            214 -> Multi9LevelFragment()
            215 -> MultitaskingLevel15Fragment()
            216 -> MultitaskingLevel16Fragment()
            217 -> MultitaskingLevel2Fragment()
            // MultitaskingLevelFragment from the multitasking package, built for 218, differs only
            // in letter case from MultiTaskingLevelFragment in app.dexterity, built for 324. They
            // are separate imports, so swapping one for the other changes which class an id
            // builds.
            218 -> MultitaskingLevelFragment()
            219 -> MultitaskingLevel19Fragment()
            // Ids 219 and 220 build two different classes whose names both hold 19:
            // MultitaskingLevel19Fragment and MultitaskingLevel19Fragment2. Nothing is mapped from
            // 221 to 300, so those ids throw.
            220 -> MultitaskingLevel19Fragment2()

            // Fourth block, ids 301 to 328. NumberGridFragment here is the dexterity class.
            // NumberGridFragment2 from app.quiz is a separate class, built only for id 516.
            301 -> NumberGridFragment()
            302 -> DexterityLevel2Fragment_23()
            303 -> DexterityLevel3Fragment_1()
            304 -> DexterityLevel4Fragment()
            // DexterityLevel5Fragment, DexterityLevel10Fragment at 310 and
            // DexterityLevel19Fragment at 319 come from one shared subpackage. The other numbered
            // dexterity entries come from its parent package.
            305 -> DexterityLevel5Fragment()
            306 -> AutoPlayGridFragment()
            307 -> DexterityLevel7Fragment_2()
            308 -> DexterityLevel8Fragment_22_1()
            309 -> DexterityLevel9Fragment()
            310 -> DexterityLevel10Fragment()
            311 -> DexterityLevel11Fragment()
            312 -> DexterityLevel12Fragment_6()
            313 -> ChoiceGridFragment()
            314 -> DexterityLevel14Fragment()
            315 -> DexterityLevel15Fragment()
            316 -> SquareFlipLevelFragment()
            317 -> DexterityLevel17Fragment_13()
            318 -> DexterityLevel18Fragment()
            319 -> DexterityLevel19Fragment()
            320 -> DexterityLevel20Fragment()
            321 -> DexterityLevel21Fragment()
            322 -> DexterityLevel22Fragment()
            323 -> DexteritySquareGridFragment()
            // Id 324 in the dexterity block builds MultiTaskingLevelFragment from app.dexterity;
            // see id 218 for the similarly named multitasking class.
            324 -> MultiTaskingLevelFragment()
            325 -> Level325Fragment()
            326 -> DexterityLevel26Fragment()
            327 -> DexterityLevel27Fragment()
            // Ids 327 and 328 build DexterityLevel27Fragment and DexterityLevel27Tiles, two
            // classes that share the 27 label. Ids 329 to 400 throw.
            328 -> DexterityLevel27Tiles()

            // Fifth block, ids 401 to 443, drawn from app.levels4, levels400, app.presets and one
            // aliased import. No single naming pattern holds here, so the id is the only stable
            // key.
            401 -> QuizImagesLevelFragment2()
            402 -> FourSquareViewsLevelFragment()
            403 -> QuickImagesQuizLevelFragment()
            404 -> HintTrueFalseLevelFragment()
            405 -> SquareGridLevelFragment2()
            406 -> SecondTrueFalseLevelFragment()
            407 -> ImageMatchLevel()
            408 -> ColorTrueFalseLevel()
            409 -> DirectionTrueFalseLevel()
            410 -> TrueFalseLevelFragmentC()
            411 -> ShuffledImagesLevelFragment2()
            412 -> TrueFalseLevelFragment2()
            413 -> AdaptiveImagesQuizLevelFragment()
            414 -> ImagesQuizVariantFragment()
            415 -> TrueFalseVariantLevelFragment()
            416 -> NameRoundLevel()
            417 -> ImagesLevelFragment2()
            418 -> SquareViewsGridVariantLevelFragment()
            419 -> TrueFalseLevelFragment3()
            420 -> ThirdTrueFalseLevelFragment()
            421 -> ShuffledImagesLevelFragment()
            422 -> TimedLevel()
            423 -> NamesLevel()
            424 -> ShapeTrueFalseLevel()
            425 -> SquareGridLevel()
            426 -> TrueFalseLevelFragmentA()
            427 -> TrueFalseLevelFragmentB()
            428 -> ImageQuizLevelFragmentA()
            429 -> CollectImagesLevelFragment()
            // TrueFalseLevelFragment at 430 is the levels400 class. It is distinct from
            // TrueFalseLevelFragment2, 3, A, B and C elsewhere in this block, and from
            // TrueFalseLevel at 517.
            430 -> TrueFalseLevelFragment()
            431 -> ImageQuizLevelFragmentB()
            432 -> ChoiceLevelFragment2()
            433 -> SquareGridLevelFragment3()
            434 -> ScoreWeightedLevelFragment()
            435 -> ImagesQuizLevelFragment()
            436 -> ImagesLevelFragment3()
            437 -> SquareViewsGridFragment()
            438 -> ReactionImagesLevel()
            439 -> ThreeImagesLevelFragment()
            // ConnecterNode is an import alias for LogicLevel40Fragment from the logic.connecter
            // package. A search for LogicLevel40Fragment finds only the import, and the alias is
            // the name that must appear in this branch.
            440 -> ConnecterNode()
            // LevelOneScreen, and LevelTwoScreen at 442, come from app.presets. Despite the Screen
            // suffix, they must be BaseLevelFragment subtypes to satisfy the return type.
            441 -> LevelOneScreen()
            442 -> LevelTwoScreen()
            // Last id of the fifth block. Ids 444 to 500 throw.
            443 -> SquareViewsGridLevelFragment()

            // Sixth block, ids 501 to 546. Names ending in Activity, Config or Adapter, such as
            // ArithmeticLevelActivity here, are still returned as BaseLevelFragment, so in this
            // method the suffix says nothing about their type.
            501 -> ArithmeticLevelActivity()
            502 -> TrueFalseAdditionLevelFragment()
            503 -> TextGridFragment()
            504 -> PuzzleLevelConfig()
            505 -> TrueFalseArithmeticFragment()
            506 -> MissingNumberLevelConfig()
            507 -> PatternLevelConfig()
            // Where a MathLevel number appears it equals id minus 500: 508 builds
            // MathLevel8Fragment, 510 builds MathLevel10Fragment and 544 builds
            // MathLevel44Fragment. Level521Fragment at 521 and Level543Fragment at 543, from the
            // math package, carry the full id instead.
            508 -> MathLevel8Fragment()
            509 -> AltNumberGridFragment()
            510 -> MathLevel10Fragment()
            511 -> ModeFiveActivity()
            512 -> MathTrueFalseLevelFragment()
            513 -> SequenceLevelFragment2()
            514 -> SumGridFragment()
            515 -> MathSequenceLevel()
            516 -> NumberGridFragment2()
            517 -> TrueFalseLevel()
            518 -> DivisionPuzzleFragment()
            519 -> MathChoiceGridFragment()
            520 -> MathLevel20Fragment()
            521 -> Level521Fragment()
            522 -> MathLevel22Fragment()
            523 -> MathLevelAdapterC()
            524 -> TrueFalseEquationFragment()
            525 -> MathLevel25Fragment()
            526 -> MathLevel26Fragment()
            527 -> MathNumberGridFragment()
            528 -> SequenceLevelFragment()
            529 -> WordEquationLevelFragment()
            530 -> MathLevel30Fragment()
            // Ids 531 to 534 build ModeOneConfig, ModeTwoActivity, ModeThreeConfig and
            // ModeFourActivity in name order, while ModeFiveActivity sits earlier at 511.
            531 -> ModeOneConfig()
            532 -> ModeTwoActivity()
            533 -> ModeThreeConfig()
            534 -> ModeFourActivity()
            535 -> MixedArithmeticLevelFragment()
            536 -> DescendingSequenceLevelFragment()
            537 -> AdditionSubtractionLevel()
            538 -> MultitaskingSumLevelFragment()
            539 -> MultitaskingTimerFragment()
            540 -> TimeUnitFragment()
            541 -> ChallengeLevelFragment()
            542 -> MathLevel42Fragment()
            543 -> Level543Fragment()
            544 -> MathLevel44Fragment()
            545 -> MathLevelAdapterA()
            // Last id of the sixth block. MathLevelAdapterC is at 523, before A at 545 and B at
            // 546. Ids 547 to 600 throw.
            546 -> MathLevelAdapterB()

            // Seventh block, ids 601 to 649. Several memory classes are numbered id minus 600: 603
            // builds MemoryLevel3Fragment and 644 builds MemoryLevel44Fragment. Level642Fragment
            // and Level645Fragment, from the memory package, carry the full id.
            601 -> MemoryGridLevelFragment()
            // GridConfigNarrow at 602 and GridConfigWide at 636 come from the same package but sit
            // at unrelated ids.
            602 -> GridConfigNarrow()
            603 -> MemoryLevel3Fragment()
            604 -> MemoryLevel4Fragment()
            605 -> MemoryLevel5Fragment()
            606 -> MemoryLevel6Fragment_29()
            607 -> MemoryLevel7Fragment()
            608 -> MemoryGridLevelFragmentV2()
            609 -> MemoryLevel9Fragment()
            // MemoryLevel4Fragment, MemoryLevel7Fragment and MemoryLevel10Fragment each come from
            // their own subpackage. Moving one of them changes only its import, not this branch.
            610 -> MemoryLevel10Fragment()
            611 -> MemoryLevel11Fragment()
            612 -> MemoryLevel12Fragment()
            613 -> SecondLevelGridFragment()
            614 -> MemoryLevel14Fragment()
            615 -> MemoryLevel15Fragment()
            616 -> BoyLevelFragment()
            617 -> MemoryLevel17Fragment()
            618 -> MemoryLevel18Fragment()
            619 -> CardGridLevelFragment()
            620 -> MemoryLevel20Fragment()
            621 -> MemoryLevel21Fragment()
            622 -> GridImageLevelFragment()
            623 -> ColorGridLevelFragment()
            624 -> MemoryLevel24Fragment()
            625 -> MemoryLevel25Fragment()
            626 -> GridLevelFragment4()
            627 -> MemoryLevel27Fragment()
            628 -> MemoryLevel28Fragment()
            629 -> MemoryLevel29Fragment()
            630 -> MemoryLevel30Fragment()
            631 -> MemoryLevel31Fragment()
            632 -> LevelGridFragment()
            633 -> MemoryFrameGridFragment()
            634 -> MemoryLevel34Fragment()
            635 -> MemorySquareGridFragment()
            636 -> GridConfigWide()
            637 -> CardMatchLevelFragment()
            638 -> MemoryLevel38Fragment()
            639 -> MemoryLevel39Fragment()
            640 -> MemorySquareGridLevelFragment()
            641 -> MemoryLevel41Fragment()
            642 -> Level642Fragment()
            643 -> MemoryLevel43Fragment()
            644 -> MemoryLevel44Fragment()
            645 -> Level645Fragment()
            646 -> MemoryColorMatchLevelFragment()
            647 -> CardGameLevelA()
            648 -> ColorCardLevelFragment()
            // Last id of the seventh block. Nothing maps from 650 to 800, so every id in that
            // range, including the whole 700s, throws.
            649 -> CardGameLevelB()

            // Eighth block, ids 801 to 843, mostly from app.palette, with others from
            // colorcoordination packages. StandardLevelsFragment, MenuScreen at 812 and
            // LevelsFragment at 818 sit in this block like any other entry and are reached only by
            // their id.
            801 -> StandardLevelsFragment()
            802 -> ThemeVariantA()
            803 -> ColorMatchAltLevelFragment()
            804 -> MenuLevelFragment()
            // ColorCoordinationLevel numbers match id minus 800 where present: 805 builds
            // ColorCoordinationLevel5Fragment, 820 builds the Level20 class and 843 builds the
            // Level43 hue match class.
            805 -> ColorCoordinationLevel5Fragment()
            // ColorMatchLevelFragment at 806, ColorMatchLevelFragment2 at 813 and
            // ColorMatchAltLevelFragment at 803 are three distinct classes. Mixing up their
            // imports would swap which id builds which.
            806 -> ColorMatchLevelFragment()
            807 -> StandardMode()
            808 -> ColorFlashFragment()
            809 -> ColorSearchFragment()
            810 -> ThemeVariantB()
            811 -> TileLevelFragment()
            812 -> MenuScreen()
            813 -> ColorMatchLevelFragment2()
            814 -> CardHideLevelFragment()
            815 -> ColorSequenceLevelFragment()
            816 -> MaterialConfig()
            817 -> CardHideAltLevelFragment()
            818 -> LevelsFragment()
            819 -> CardHighlightFragment()
            820 -> ColorCoordinationLevel20Fragment()
            821 -> ColorGridFragment()
            822 -> ColorCoordinationLevel22Fragment()
            823 -> ColorIntroFragment()
            824 -> ColorCoordinationLevel24Fragment()
            825 -> CardGridFragment()
            826 -> GridFragment()
            827 -> CardViewLevelFragment()
            828 -> ForegroundCardLevelFragment()
            829 -> MatchCardLevelFragment()
            830 -> ColorCoordinationLevel30Fragment()
            831 -> ColorSquareGridLevelFragment()
            832 -> ColorThemeScreen()
            833 -> ZoomOutTilesFragment()
            834 -> RCardGridLevelFragment()
            835 -> ColorCoordinationLevel35Fragment()
            836 -> ColorChoiceLevelFragment()
            837 -> ColorCoordinationLevel37Fragment()
            838 -> ColorCoordinationLevel38Fragment()
            839 -> ColorCoordinationVariantFragment()
            840 -> ColorCoordinationLevel40Fragment()
            841 -> ColorQuizImagesLevelFragment()
            842 -> CompactQuizImagesLevelFragment()
            // Last mapped id. Any higher value, and any id not listed in the blocks above, reaches
            // the else branch, which throws a plain Exception whose message ends with the id, as
            // in Not a valid levelId 844. Nothing here clamps or defaults the id, so callers must
            // handle the exception.
            843 -> ColorCoordinationLevel43HueMatchFragment()
            else -> throw Exception("Not a valid levelId $levelId")
        }
    }
}
