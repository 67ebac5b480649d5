/*
 * Marker event class with no data, used as an rx bus message.
 */
package net.selvovex.business.application.rxbus

class CloseActivityBus
