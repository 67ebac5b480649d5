/*
 * Two-way product kind: one-time in-app purchase or subscription.
 */
package net.selvovex.entities.levels.shop

enum class ShopProductType {
    INAPP, SUBSCRIPTION
}
