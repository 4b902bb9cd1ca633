/*
 * Turns one formula item into a discount value and two flags taken from marker characters.
 */
package quaravia.ventas.importes.escalado

data class Operator(val value: Double, val isOnImport: Boolean, val isAccumulated: Boolean) {
    override fun toString(): String {
        return "$value ( is accumulated $isAccumulated)"
    }

    companion object {
        private const val InAmountChar = 'e'
        private const val AccumulatedChar = '+'

        fun parse(item: String): Operator {
            // The flags depend on 'e' or '+' appearing anywhere in the item. The markers and '/'
            // are removed and a comma becomes a decimal point, so "/2,5e" gives 2.5 per unit.
            val x = Operator(
                isOnImport = item.contains(InAmountChar),
                isAccumulated =  item.contains(AccumulatedChar),
                value = "${(item.replace(InAmountChar.toString(), "")
                .replace(AccumulatedChar.toString(), "")
                .replace("/", "")
                .replace(",", "."))}".toDouble()
            )
            return x
        }
    }
}
