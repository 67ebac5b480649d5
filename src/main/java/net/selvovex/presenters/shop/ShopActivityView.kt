/*
 * Empty type that the shop screen passes in to launch purchase flows.
 */
package net.selvovex.presenters.shop

interface ShopActivityView
