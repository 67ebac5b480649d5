/*
 * Holds an in-app shop product's price data. Title and description are fixed empty and type is
 * fixed to INAPP, so only the four constructor values vary between products.
 */
package app.shop

import net.selvovex.entities.levels.shop.ShopProductType as ProductType

data class ShopProduct(val priceAmountMicros: Long,
                       val productId: String,
                       val price: String,
                       val priceCurrencyCode: String
){
    val title: String = ""
    val description: String = ""
    val type = ProductType.INAPP

    /**
     * Starts productId at 31 cubed, then folds in each later field with a factor of 31. Because
     * type is a constant, products that are equal under the data-class equals always hash alike.
     */
    override fun hashCode(): Int {
        // title and description are always empty and add nothing
        var result = productId.hashCode() * 29791
        result = (result + price.hashCode()) * 31
        result = (result + priceAmountMicros.hashCode()) * 31
        result = (result + priceCurrencyCode.hashCode()) * 31
        return result + type.hashCode()
    }

    override fun toString(): String =
        "ShopProduct(product_id=$productId, title=, description=, price=$price, priceAmountMicros=$priceAmountMicros" +
                ", priceCurrencyCode=$priceCurrencyCode, type=$type)"
}
