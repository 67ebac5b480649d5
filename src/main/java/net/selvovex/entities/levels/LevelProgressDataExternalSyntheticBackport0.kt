/*
 * An internal class with only a private constructor and no members.
 */
package net.selvovex.entities.levels

internal class LevelProgressDataExternalSyntheticBackport0 private constructor()
