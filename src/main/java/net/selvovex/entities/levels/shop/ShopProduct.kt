/*
 * Store product record; only the id, price text and micros amount are readable from outside.
 */
package net.selvovex.entities.levels.shop

data class ShopProduct(val product_id: String, private val title: String, private val description: String, val price: String, val priceAmountMicros: Long, private val priceCurrencyCode: String, private val type: ShopProductType)
