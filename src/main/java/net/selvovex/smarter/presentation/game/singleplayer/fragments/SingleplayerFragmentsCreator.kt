/*
 * Maps an integer level id to a newly built single-player level fragment, or throws when no level
 * has that id. The only entry point is createLevel on the companion object. The class holds no
 * fields, so calls share no state and may come in any order. Control runs from the id through one
 * when statement, which builds exactly one fragment for the matched constant, and then through an
 * unchecked cast to whatever type the caller asked for. The fragment classes come from one package
 * per category, plus a few nested packages, and each one is imported by name.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel10Fragment_25
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel11Fragment_23
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel12Fragment_8
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel13Fragment_7
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel14Fragment_11
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel16Fragment_28
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel19Fragment_10
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel1Fragment_22
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel20Fragment_12
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel22Fragment_30
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel23Fragment_35
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel24Fragment_33
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel25Fragment_43
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel27Fragment_16
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel28Fragment_20
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel29Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel30Fragment_40
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel31Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel32Fragment_14
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel33Fragment_37
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel35Fragment_39
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel36Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel37Fragment_13
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel38Fragment_19
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel39Fragment_28
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel3Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel40Fragment_45
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel43Fragment_27
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel45Fragment_39
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel46Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel47Fragment_51
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel48Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel49Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel50Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel51Fragment_47
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel52TargetAlignmentFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel43HueMatchFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel7Fragment_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel8Fragment_24
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel10Fragment_21
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel12Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel13Fragment_5
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel14Fragment_9
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel18Fragment_22
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel19Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel1Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel21Fragment_10
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel22Fragment_18
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel23Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel24Fragment_13
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel27Fragment_14
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel28Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel29Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel31Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel32Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel33Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel35Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel36Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel37Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel39Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel3Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel40Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel5Fragment_24
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel7Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel8Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel9Fragment_27
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel12Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel13Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel14Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel19Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel1Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel23Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel28Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel29Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel31Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel32Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel33Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel35Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel36Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel37Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel39Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel3Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel40Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel7Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel8Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12Fragment_6
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel13Fragment_17
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel14Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17Fragment_13
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Fragment_8
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel23Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel28Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel2Fragment_23
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Fragment_3
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel7Fragment_2
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel8Fragment_22_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.DexterityLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.DexterityLevel19Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.DexterityLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel10Fragment_4
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel12Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel13Fragment_25
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel14Fragment_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel15Fragment_30
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel19Fragment_7
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel1Fragment_34
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel22Fragment_19
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel23Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel27Fragment_6
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel28Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel29Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel2Fragment_3
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel30Fragment_15
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel31Fragment_33
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel32Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel33Fragment_31
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel35Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel36Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel37Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel39Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel3Fragment_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel43Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel4Fragment_2
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel5Fragment_9
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel6Fragment_27
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel7Fragment_10
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel8Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel9Fragment_5
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.LogicLevel40Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.LogicLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.LogicLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel11Fragment_35
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel12Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel13Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel14Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel18Fragment_33
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel19Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel1Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel23Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel28Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel29Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel31Fragment_3
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel32Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel33Fragment_18
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel35Fragment_11
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel36Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel37Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel39Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel3Fragment_31
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel40Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel43Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel45Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel46Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel7Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel8Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel11Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel12Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel13Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel14Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel19Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel1Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel22Fragment_36
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel23Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel27Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel28Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel29Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel31Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel32Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel33Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel35Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel36Fragment_22
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel37Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel39Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel3Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel40Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel42Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel43Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel45Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel46Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel47Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel48Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel49Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel6Fragment_29
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel8Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.MemoryLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel11Fragment_12
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel12Fragment_5
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel13Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel14Fragment_11
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel17Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel18Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel19Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel1Fragment_3
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel2Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel3Fragment_1
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel7Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel8Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel9Fragment

/**
 * The class has no constructor parameters, properties or instance methods. Creating an instance
 * gives nothing that the companion does not already give. Kotlin callers reach the factory as
 * SingleplayerFragmentsCreator.createLevel(id).
 */
class SingleplayerFragmentsCreator {

    companion object {
        /**
         * Kotlin has no checked exceptions, so this annotation matters only to Java callers. It
         * puts throws Exception in the JVM signature, and Java code must then catch or declare it.
         * Kotlin callers are not forced to handle anything. The only explicit throw is the else
         * branch, but anything thrown by a fragment constructor also passes straight out of this
         * method.
         */
        @Throws(Exception::class)
        fun <T : BaseLevelFragment<*>?> createLevel(levelId: Int): T {

            // The variable is typed as the base class so that each branch can assign a different
            // subclass. It starts as null because the when below is used as a statement and fills
            // it in. Every matching branch assigns it and the else branch throws, so it is never
            // null when execution reaches the return. If a branch were ever added that did not
            // assign it, the null would pass through the final cast without error, because the
            // upper bound of T is nullable.
            var level: BaseLevelFragment<*>? = null

            // The hundreds digit picks the category and the remainder picks the level inside it.
            // Examples: 437 gives logic level 37, and 842 gives color coordination level 42. The
            // blocks are 1..52 accuracy, 101..142 attention to details, 201..220 multitasking,
            // 301..328 dexterity, 401..443 logic, 501..546 math, 601..649 memory and 801..843
            // color coordination. No branch covers 700..799. That range, 0, negatives and every id
            // between or past these blocks fall to else and throw. Each call constructs a new
            // fragment with a no-argument constructor. Nothing is cached, and the id itself is not
            // handed to the fragment here.
            when (levelId) {
                //Accuracy
                1 -> level = AccuracyLevel1Fragment_22()
                // In the accuracy block the id equals the level number in the class name, with no
                // hundreds offset. For example, 2 gives AccuracyLevel2Fragment. Only the branch
                // whose constant matches runs, so a call constructs one fragment and leaves the
                // other 322 classes untouched.
                2 -> level = AccuracyLevel2Fragment()
                3 -> level = AccuracyLevel3Fragment()
                4 -> level = AccuracyLevel4Fragment()
                5 -> level = AccuracyLevel5Fragment()
                6 -> level = AccuracyLevel6Fragment()
                // Some class names carry an underscore and a second number that has nothing to do
                // with the id. The id 7 gives AccuracyLevel7Fragment_1, and 8 gives
                // AccuracyLevel8Fragment_24. To find the class for an id, read the number after
                // Level, not the one after the underscore.
                7 -> level = AccuracyLevel7Fragment_1()
                8 -> level = AccuracyLevel8Fragment_24()
                9 -> level = AccuracyLevel9Fragment()
                // Ids 10 to 52 are two-digit values under 100, so they cannot collide with the
                // attention block that starts at 101. The value 100 matches no branch at all and
                // goes to else, where it throws "Not a valid levelId 100".
                10 -> level = AccuracyLevel10Fragment_25()
                11 -> level = AccuracyLevel11Fragment_23()
                12 -> level = AccuracyLevel12Fragment_8()
                13 -> level = AccuracyLevel13Fragment_7()
                14 -> level = AccuracyLevel14Fragment_11()
                // Branches match by exact constant, not by position. Reordering these lines would
                // change nothing, as long as no constant is listed twice. In a Kotlin when only
                // the first branch with an equal constant would ever run, so a duplicated id would
                // silently shadow the later branch.
                15 -> level = AccuracyLevel15Fragment()
                16 -> level = AccuracyLevel16Fragment_28()
                17 -> level = AccuracyLevel17Fragment()
                18 -> level = AccuracyLevel18Fragment()
                19 -> level = AccuracyLevel19Fragment_10()
                // The id 20 gives AccuracyLevel20Fragment_12. Nothing in the id decides the
                // suffix, so a rename of any suffixed class must be made both in its import and in
                // its branch here.
                20 -> level = AccuracyLevel20Fragment_12()
                21 -> level = AccuracyLevel21Fragment()
                22 -> level = AccuracyLevel22Fragment_30()
                23 -> level = AccuracyLevel23Fragment_35()
                24 -> level = AccuracyLevel24Fragment_33()
                25 -> level = AccuracyLevel25Fragment_43()
                // The fragment is built with an empty argument list. Any setup that depends on the
                // level, beyond the choice of class, is therefore either fixed inside the class
                // itself or left to the caller after this method returns.
                26 -> level = AccuracyLevel26Fragment()
                27 -> level = AccuracyLevel27Fragment_16()
                28 -> level = AccuracyLevel28Fragment_20()
                29 -> level = AccuracyLevel29Fragment()
                30 -> level = AccuracyLevel30Fragment_40()
                31 -> level = AccuracyLevel31Fragment()
                32 -> level = AccuracyLevel32Fragment_14()
                33 -> level = AccuracyLevel33Fragment_37()
                34 -> level = AccuracyLevel34Fragment()
                // The suffix numbers can repeat across classes. AccuracyLevel35Fragment_39 here
                // and AccuracyLevel45Fragment_39 on the id 45 are two separate imported classes. A
                // search by suffix alone can land on the wrong level.
                35 -> level = AccuracyLevel35Fragment_39()
                36 -> level = AccuracyLevel36Fragment()
                37 -> level = AccuracyLevel37Fragment_13()
                38 -> level = AccuracyLevel38Fragment_19()
                39 -> level = AccuracyLevel39Fragment_28()
                40 -> level = AccuracyLevel40Fragment_45()
                41 -> level = AccuracyLevel41Fragment()
                42 -> level = AccuracyLevel42Fragment()
                43 -> level = AccuracyLevel43Fragment_27()
                44 -> level = AccuracyLevel44Fragment()
                45 -> level = AccuracyLevel45Fragment_39()
                46 -> level = AccuracyLevel46Fragment()
                // The id 47 gives AccuracyLevel47Fragment_51. This shows that a suffix can even
                // exceed the block's highest id, 52, without any link to another level.
                47 -> level = AccuracyLevel47Fragment_51()
                48 -> level = AccuracyLevel48Fragment()
                49 -> level = AccuracyLevel49Fragment()
                50 -> level = AccuracyLevel50Fragment()
                // The first id past the accuracy block, 53, is unmatched and throws. A
                // new accuracy level needs both a branch here and its import.
                51 -> level = AccuracyLevel51Fragment_47()
                // Level 52 breaks the LevelNFragment naming pattern. Its class is
                // AccuracyLevel52TargetAlignmentFragment, so a search for AccuracyLevel52Fragment
                // will not find it. It still lives in the accuracy package, and it completes the
                // 52 accuracy ids, 1 through 52, with none missing.
                52 -> level = AccuracyLevel52TargetAlignmentFragment()

                //Attention to Details
                101 -> level = AttentionToDetailsLevel1Fragment()
                // For attention to details, the id minus 100 equals the number after Level in
                // every one of the 42 branches. For example, 102 gives level 2, 109 gives
                // AttentionToDetailsLevel9Fragment_27 and 142 gives level 42.
                102 -> level = AttentionToDetailsLevel2Fragment()
                103 -> level = AttentionToDetailsLevel3Fragment()
                104 -> level = AttentionToDetailsLevel4Fragment()
                105 -> level = AttentionToDetailsLevel5Fragment_24()
                106 -> level = AttentionToDetailsLevel6Fragment()
                107 -> level = AttentionToDetailsLevel7Fragment()
                108 -> level = AttentionToDetailsLevel8Fragment()
                109 -> level = AttentionToDetailsLevel9Fragment_27()
                // The id 112 gives AttentionToDetailsLevel12Fragment. Ids from 101 through 142 are
                // contiguous, so every value in that span builds a fragment and none falls through
                // to else.
                110 -> level = AttentionToDetailsLevel10Fragment_21()
                111 -> level = AttentionToDetailsLevel11Fragment()
                112 -> level = AttentionToDetailsLevel12Fragment()
                113 -> level = AttentionToDetailsLevel13Fragment_5()
                114 -> level = AttentionToDetailsLevel14Fragment_9()
                115 -> level = AttentionToDetailsLevel15Fragment()
                116 -> level = AttentionToDetailsLevel16Fragment()
                117 -> level = AttentionToDetailsLevel17Fragment()
                118 -> level = AttentionToDetailsLevel18Fragment_22()
                119 -> level = AttentionToDetailsLevel19Fragment()
                120 -> level = AttentionToDetailsLevel20Fragment()
                121 -> level = AttentionToDetailsLevel21Fragment_10()
                122 -> level = AttentionToDetailsLevel22Fragment_18()
                123 -> level = AttentionToDetailsLevel23Fragment()
                124 -> level = AttentionToDetailsLevel24Fragment_13()
                // The id 127 gives AttentionToDetailsLevel27Fragment_14. The suffix follows the
                // same rule as in the accuracy block and plays no part in the lookup.
                125 -> level = AttentionToDetailsLevel25Fragment()
                126 -> level = AttentionToDetailsLevel26Fragment()
                127 -> level = AttentionToDetailsLevel27Fragment_14()
                128 -> level = AttentionToDetailsLevel28Fragment()
                129 -> level = AttentionToDetailsLevel29Fragment()
                130 -> level = AttentionToDetailsLevel30Fragment()
                131 -> level = AttentionToDetailsLevel31Fragment()
                132 -> level = AttentionToDetailsLevel32Fragment()
                133 -> level = AttentionToDetailsLevel33Fragment()
                134 -> level = AttentionToDetailsLevel34Fragment()
                135 -> level = AttentionToDetailsLevel35Fragment()
                136 -> level = AttentionToDetailsLevel36Fragment()
                137 -> level = AttentionToDetailsLevel37Fragment()
                138 -> level = AttentionToDetailsLevel38Fragment()
                139 -> level = AttentionToDetailsLevel39Fragment()
                140 -> level = AttentionToDetailsLevel40Fragment()
                141 -> level = AttentionToDetailsLevel41Fragment()
                // This is the last attention to details id. From 143 up to 200 every value throws,
                // and 143 gives the message "Not a valid levelId 143".
                142 -> level = AttentionToDetailsLevel42Fragment()

                //multitasking
                201 -> level = MultitaskingLevel1Fragment_3()
                // Multitasking is the smallest block, with 20 ids from 201 to 220. The id minus
                // 200 gives the level in the class name, so 202 gives MultitaskingLevel2Fragment
                // and 201 gives MultitaskingLevel1Fragment_3.
                202 -> level = MultitaskingLevel2Fragment()
                203 -> level = MultitaskingLevel3Fragment_1()
                204 -> level = MultitaskingLevel4Fragment()
                205 -> level = MultitaskingLevel5Fragment_14()
                206 -> level = MultitaskingLevel6Fragment()
                207 -> level = MultitaskingLevel7Fragment()
                208 -> level = MultitaskingLevel8Fragment()
                209 -> level = MultitaskingLevel9Fragment()
                // The id 210 gives MultitaskingLevel10Fragment. Suffixed and plain names alternate
                // through this block with no pattern tied to the id.
                210 -> level = MultitaskingLevel10Fragment()
                211 -> level = MultitaskingLevel11Fragment_12()
                212 -> level = MultitaskingLevel12Fragment_5()
                213 -> level = MultitaskingLevel13Fragment()
                214 -> level = MultitaskingLevel14Fragment_11()
                215 -> level = MultitaskingLevel15Fragment()
                216 -> level = MultitaskingLevel16Fragment()
                217 -> level = MultitaskingLevel17Fragment()
                218 -> level = MultitaskingLevel18Fragment()
                219 -> level = MultitaskingLevel19Fragment()
                // This is the last multitasking id. Everything from 221 through 300 falls to else,
                // so an attempt to open a 21st multitasking level, 221, throws until a branch is
                // added here.
                220 -> level = MultitaskingLevel20Fragment()

                //Dexterity
                301 -> level = DexterityLevel1Fragment_8()
                // Dexterity covers 301 to 328, which is 28 ids, and the id minus 300 gives the
                // level. For example, 302 gives DexterityLevel2Fragment_23.
                302 -> level = DexterityLevel2Fragment_23()
                303 -> level = DexterityLevel3Fragment_1()
                304 -> level = DexterityLevel4Fragment()
                // The classes for 305, 310 and 319 come from the nested package
                // dexteritylevel5_10_19, not from the dexterity package itself. Moving or renaming
                // any of those three means editing its fully qualified import as well as this
                // branch.
                305 -> level = DexterityLevel5Fragment()
                306 -> level = DexterityLevel6Fragment_3()
                307 -> level = DexterityLevel7Fragment_2()
                // The id 308 gives DexterityLevel8Fragment_22_1, whose name carries two trailing
                // numbers. The branch matches on the id alone, so the name's shape has no effect
                // on lookup.
                308 -> level = DexterityLevel8Fragment_22_1()
                309 -> level = DexterityLevel9Fragment()
                310 -> level = DexterityLevel10Fragment()
                311 -> level = DexterityLevel11Fragment()
                312 -> level = DexterityLevel12Fragment_6()
                313 -> level = DexterityLevel13Fragment_17()
                314 -> level = DexterityLevel14Fragment()
                315 -> level = DexterityLevel15Fragment()
                316 -> level = DexterityLevel16Fragment()
                317 -> level = DexterityLevel17Fragment_13()
                318 -> level = DexterityLevel18Fragment()
                // The id 319 is the third of the three dexterity levels imported from the nested
                // dexteritylevel5_10_19 package. DexterityLevel19Fragment is not in the plain
                // dexterity package.
                319 -> level = DexterityLevel19Fragment()
                320 -> level = DexterityLevel20Fragment()
                321 -> level = DexterityLevel21Fragment()
                322 -> level = DexterityLevel22Fragment()
                323 -> level = DexterityLevel23Fragment()
                324 -> level = DexterityLevel24Fragment()
                325 -> level = DexterityLevel25Fragment()
                326 -> level = DexterityLevel26Fragment()
                327 -> level = DexterityLevel27Fragment()
                // This is the last dexterity id. The values 329 through 400 throw, so 329 gives
                // "Not a valid levelId 329".
                328 -> level = DexterityLevel28Fragment()

                //Logic
                401 -> level = LogicLevel1Fragment_34()
                // Logic covers 401 to 443, which is 43 ids, and the id minus 400 gives the level.
                // For example, 402 gives LogicLevel2Fragment_3, and 437 gives
                // LogicLevel37Fragment.
                402 -> level = LogicLevel2Fragment_3()
                403 -> level = LogicLevel3Fragment_1()
                404 -> level = LogicLevel4Fragment_2()
                405 -> level = LogicLevel5Fragment_9()
                406 -> level = LogicLevel6Fragment_27()
                407 -> level = LogicLevel7Fragment_10()
                408 -> level = LogicLevel8Fragment()
                409 -> level = LogicLevel9Fragment_5()
                410 -> level = LogicLevel10Fragment_4()
                411 -> level = LogicLevel11Fragment()
                // The id 412 gives LogicLevel12Fragment, one of the unsuffixed names. Plain and
                // suffixed classes in this block come from the same logic package unless noted
                // otherwise.
                412 -> level = LogicLevel12Fragment()
                413 -> level = LogicLevel13Fragment_25()
                414 -> level = LogicLevel14Fragment_1()
                415 -> level = LogicLevel15Fragment_30()
                416 -> level = LogicLevel16Fragment()
                417 -> level = LogicLevel17Fragment()
                418 -> level = LogicLevel18Fragment()
                419 -> level = LogicLevel19Fragment_7()
                420 -> level = LogicLevel20Fragment()
                421 -> level = LogicLevel21Fragment()
                422 -> level = LogicLevel22Fragment_19()
                423 -> level = LogicLevel23Fragment()
                424 -> level = LogicLevel24Fragment()
                425 -> level = LogicLevel25Fragment()
                426 -> level = LogicLevel26Fragment()
                427 -> level = LogicLevel27Fragment_6()
                428 -> level = LogicLevel28Fragment()
                429 -> level = LogicLevel29Fragment()
                430 -> level = LogicLevel30Fragment_15()
                431 -> level = LogicLevel31Fragment_33()
                432 -> level = LogicLevel32Fragment()
                433 -> level = LogicLevel33Fragment_31()
                434 -> level = LogicLevel34Fragment()
                435 -> level = LogicLevel35Fragment()
                436 -> level = LogicLevel36Fragment()
                437 -> level = LogicLevel37Fragment()
                438 -> level = LogicLevel38Fragment()
                439 -> level = LogicLevel39Fragment()
                // The ids 440, 441 and 442 build classes from the nested logic.connecter package.
                // Their neighbours, 439 and 443, come from the plain logic package, so the logic
                // block is imported from two places.
                440 -> level = LogicLevel40Fragment()
                441 -> level = LogicLevel41Fragment()
                442 -> level = LogicLevel42Fragment()
                // LogicLevel43Fragment comes from the plain logic package even though it follows
                // the three connecter levels. This is the last logic id, and 444 through 500
                // throw.
                443 -> level = LogicLevel43Fragment()

                //math
                501 -> level = MathLevel1Fragment()
                // Math covers 501 to 546, which is 46 ids, and the id minus 500 gives the level.
                // For example, 502 gives MathLevel2Fragment and 503 gives MathLevel3Fragment_31.
                502 -> level = MathLevel2Fragment()
                503 -> level = MathLevel3Fragment_31()
                504 -> level = MathLevel4Fragment()
                505 -> level = MathLevel5Fragment()
                506 -> level = MathLevel6Fragment()
                507 -> level = MathLevel7Fragment()
                508 -> level = MathLevel8Fragment()
                509 -> level = MathLevel9Fragment()
                510 -> level = MathLevel10Fragment()
                // The id 511 gives MathLevel11Fragment_35. A caller that asks for a concrete type
                // T must pass the id that maps to that class. The cast at the return is unchecked,
                // so a mismatch only shows up where the caller uses the result as that type.
                511 -> level = MathLevel11Fragment_35()
                512 -> level = MathLevel12Fragment()
                513 -> level = MathLevel13Fragment()
                514 -> level = MathLevel14Fragment()
                515 -> level = MathLevel15Fragment()
                516 -> level = MathLevel16Fragment()
                517 -> level = MathLevel17Fragment()
                518 -> level = MathLevel18Fragment_33()
                519 -> level = MathLevel19Fragment()
                520 -> level = MathLevel20Fragment()
                521 -> level = MathLevel21Fragment()
                522 -> level = MathLevel22Fragment()
                523 -> level = MathLevel23Fragment()
                524 -> level = MathLevel24Fragment()
                525 -> level = MathLevel25Fragment()
                526 -> level = MathLevel26Fragment()
                527 -> level = MathLevel27Fragment()
                528 -> level = MathLevel28Fragment()
                529 -> level = MathLevel29Fragment()
                530 -> level = MathLevel30Fragment()
                531 -> level = MathLevel31Fragment_3()
                532 -> level = MathLevel32Fragment()
                // The id 533 gives MathLevel33Fragment_18, and 535 gives MathLevel35Fragment_11.
                // The suffixes again do not track the id.
                533 -> level = MathLevel33Fragment_18()
                534 -> level = MathLevel34Fragment()
                535 -> level = MathLevel35Fragment_11()
                536 -> level = MathLevel36Fragment()
                537 -> level = MathLevel37Fragment()
                538 -> level = MathLevel38Fragment()
                539 -> level = MathLevel39Fragment()
                540 -> level = MathLevel40Fragment()
                541 -> level = MathLevel41Fragment()
                542 -> level = MathLevel42Fragment()
                543 -> level = MathLevel43Fragment()
                544 -> level = MathLevel44Fragment()
                545 -> level = MathLevel45Fragment()
                // This is the last math id. From 547 through 600 every value throws, so 547 gives
                // "Not a valid levelId 547".
                546 -> level = MathLevel46Fragment()

                //Memory
                601 -> level = MemoryLevel2Fragment()
                // Memory covers 601 to 649, which is 49 ids. The first two break the id-minus-600
                // pattern: 601 builds MemoryLevel2Fragment and 602 builds MemoryLevel1Fragment.
                // From 603 on, the id minus 600 matches the class number again, so 603 gives
                // MemoryLevel3Fragment.
                602 -> level = MemoryLevel1Fragment()
                603 -> level = MemoryLevel3Fragment()
                // The id 604 builds MemoryLevel4Fragment from the nested memory.memorylevel4
                // package. The id 607 uses memory.memorylevel7, and 610 uses memory.memory10.
                // Those three memory classes are imported from outside the plain memory package.
                604 -> level = MemoryLevel4Fragment()
                605 -> level = MemoryLevel5Fragment()
                606 -> level = MemoryLevel6Fragment_29()
                607 -> level = MemoryLevel7Fragment()
                608 -> level = MemoryLevel8Fragment()
                609 -> level = MemoryLevel9Fragment()
                // The id 610 gives MemoryLevel10Fragment, imported from memory.memory10. This is
                // the last of the three memory levels taken from a nested package.
                610 -> level = MemoryLevel10Fragment()
                611 -> level = MemoryLevel11Fragment()
                612 -> level = MemoryLevel12Fragment()
                613 -> level = MemoryLevel13Fragment()
                614 -> level = MemoryLevel14Fragment()
                615 -> level = MemoryLevel15Fragment()
                616 -> level = MemoryLevel16Fragment()
                617 -> level = MemoryLevel17Fragment()
                618 -> level = MemoryLevel18Fragment()
                619 -> level = MemoryLevel19Fragment()
                620 -> level = MemoryLevel20Fragment()
                621 -> level = MemoryLevel21Fragment()
                // The id 622 gives MemoryLevel22Fragment_36. Suffixed memory names are rare here:
                // 606, 622 and 636 are the only ones in this block.
                622 -> level = MemoryLevel22Fragment_36()
                623 -> level = MemoryLevel23Fragment()
                624 -> level = MemoryLevel24Fragment()
                625 -> level = MemoryLevel25Fragment()
                626 -> level = MemoryLevel26Fragment()
                627 -> level = MemoryLevel27Fragment()
                628 -> level = MemoryLevel28Fragment()
                629 -> level = MemoryLevel29Fragment()
                630 -> level = MemoryLevel30Fragment()
                631 -> level = MemoryLevel31Fragment()
                632 -> level = MemoryLevel32Fragment()
                633 -> level = MemoryLevel33Fragment()
                634 -> level = MemoryLevel34Fragment()
                635 -> level = MemoryLevel35Fragment()
                636 -> level = MemoryLevel36Fragment_22()
                637 -> level = MemoryLevel37Fragment()
                638 -> level = MemoryLevel38Fragment()
                639 -> level = MemoryLevel39Fragment()
                640 -> level = MemoryLevel40Fragment()
                641 -> level = MemoryLevel41Fragment()
                642 -> level = MemoryLevel42Fragment()
                643 -> level = MemoryLevel43Fragment()
                644 -> level = MemoryLevel44Fragment()
                645 -> level = MemoryLevel45Fragment()
                646 -> level = MemoryLevel46Fragment()
                647 -> level = MemoryLevel47Fragment()
                648 -> level = MemoryLevel48Fragment()
                // This is the last memory id. Every value from 650 through 800 falls to else, not
                // just the 700s. So 650 throws "Not a valid levelId 650", and so does 800.
                649 -> level = MemoryLevel49Fragment()


                //Color Co-ordination
                801 -> level = ColorCoordinationLevel1Fragment()
                // Color coordination covers 801 to 843, which is 43 ids, and the id minus 800
                // gives the level. For example, 802 gives ColorCoordinationLevel2Fragment, and
                // none of the first 42 class names carries a suffix.
                802 -> level = ColorCoordinationLevel2Fragment()
                803 -> level = ColorCoordinationLevel3Fragment()
                804 -> level = ColorCoordinationLevel4Fragment()
                805 -> level = ColorCoordinationLevel5Fragment()
                806 -> level = ColorCoordinationLevel6Fragment()
                807 -> level = ColorCoordinationLevel7Fragment()
                808 -> level = ColorCoordinationLevel8Fragment()
                809 -> level = ColorCoordinationLevel9Fragment()
                810 -> level = ColorCoordinationLevel10Fragment()
                811 -> level = ColorCoordinationLevel11Fragment()
                812 -> level = ColorCoordinationLevel12Fragment()
                813 -> level = ColorCoordinationLevel13Fragment()
                814 -> level = ColorCoordinationLevel14Fragment()
                815 -> level = ColorCoordinationLevel15Fragment()
                816 -> level = ColorCoordinationLevel16Fragment()
                817 -> level = ColorCoordinationLevel17Fragment()
                818 -> level = ColorCoordinationLevel18Fragment()
                819 -> level = ColorCoordinationLevel19Fragment()
                // The id 820 gives ColorCoordinationLevel20Fragment. All of these classes are
                // imported from the colorcoordination package.
                820 -> level = ColorCoordinationLevel20Fragment()
                821 -> level = ColorCoordinationLevel21Fragment()
                822 -> level = ColorCoordinationLevel22Fragment()
                823 -> level = ColorCoordinationLevel23Fragment()
                824 -> level = ColorCoordinationLevel24Fragment()
                825 -> level = ColorCoordinationLevel25Fragment()
                826 -> level = ColorCoordinationLevel26Fragment()
                827 -> level = ColorCoordinationLevel27Fragment()
                828 -> level = ColorCoordinationLevel28Fragment()
                829 -> level = ColorCoordinationLevel29Fragment()
                830 -> level = ColorCoordinationLevel30Fragment()
                831 -> level = ColorCoordinationLevel31Fragment()
                832 -> level = ColorCoordinationLevel32Fragment()
                833 -> level = ColorCoordinationLevel33Fragment()
                834 -> level = ColorCoordinationLevel34Fragment()
                835 -> level = ColorCoordinationLevel35Fragment()
                836 -> level = ColorCoordinationLevel36Fragment()
                837 -> level = ColorCoordinationLevel37Fragment()
                838 -> level = ColorCoordinationLevel38Fragment()
                839 -> level = ColorCoordinationLevel39Fragment()
                840 -> level = ColorCoordinationLevel40Fragment()
                841 -> level = ColorCoordinationLevel41Fragment()
                // Last color coordination ids. 844 and above are unmatched and throw.
                842 -> level = ColorCoordinationLevel42Fragment()
                // Level 43 uses the name ColorCoordinationLevel43HueMatchFragment, not the plain
                // LevelNFragment pattern. Its import sits among the accuracy imports instead of
                // with the other colorcoordination imports, although it lives in the
                // colorcoordination package.
                843 -> level = ColorCoordinationLevel43HueMatchFragment()


                else -> throw Exception("Not a valid levelId $levelId")
            }

            // The cast to T is unchecked because T is erased at run time, so here it only checks
            // against the nullable BaseLevelFragment bound and cannot fail for any branch above.
            // Kotlin callers must give T through an expected type or an explicit type argument, as
            // in createLevel<BaseLevelFragment<*>>(402). A bare call with neither cannot infer T
            // and does not compile.
            return level as T
        }
    }
}
