/*
 * Product id lists: SKUs holds all six store ids, and CONSUMABLES holds the four lightbulb packs.
 */
package net.selvovex.entities.levels.shop

object ShopProductIds {
    val SKUs: List<String> = listOf(
        "net.selvovex.smarter.unlock.all.levels", "net.selvovex.smarter.remove.ads", "net.selvovex.smarter.50.lightbulbs", "net.selvovex.smarter.100.lightbulbs",
        "net.selvovex.smarter.500.lightbulbs", "net.selvovex.smarter.1000.lightbulbs"
    )

    /**
     * Every entry here also appears in SKUs, so this list is a subset of it.
     */
    val CONSUMABLES: List<String> = listOf(
        "net.selvovex.smarter.50.lightbulbs", "net.selvovex.smarter.100.lightbulbs", "net.selvovex.smarter.500.lightbulbs",
        "net.selvovex.smarter.1000.lightbulbs"
    )
}
