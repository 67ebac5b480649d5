/*
 * Event class whose skin integer is public, so subscribers can read it.
 */
package net.selvovex.business.application.rxbus

class SkinChangedBus(val skin: Int)
