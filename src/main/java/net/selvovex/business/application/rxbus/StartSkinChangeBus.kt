/*
 * Event class holding a skin integer; the property is private, so receivers see only the type.
 */
package net.selvovex.business.application.rxbus

class StartSkinChangeBus(private val skin: Int)
