/*
 * Applies a chain of discounts, written as a formula string, to an amount. The formula is split
 * into items, each item is parsed into an Operator, and each operator is subtracted in turn from a
 * running total. Order matters for accumulated items, which take their percentage from what
 * earlier items left.
 */
package quaravia.ventas.importes.escalado

object CalcularDescuentoEscalado {

    operator fun invoke(importe: String, unidades: String, escalado: String): Double {
        return invoke(importe.toDouble(), unidades.toDouble(), escalado)
    }

    operator fun invoke(importe: Double, units: Double, discountFormula: String): Double {
        // An empty formula yields no operators, so the amount is returned unchanged.
        val operators = decompose(discountFormula)

        // Each operator subtracts an amount per unit, a percentage of the running total
        // (accumulated) or a percentage of the original amount
        var importTemp = importe
        operators.forEach {

            // The per-unit check comes first, so "+3e" counts per unit. Example: 100 with 2 units
            // and "10+5/3e" gives 90, then 85.5, then 79.5.
            importTemp -= if (it.isOnImport) {
                it.value * units
            } else if (it.isAccumulated) {
                percent(importTemp, it.value)
            } else {
                percent(importe, it.value)
            }
        }
        return importTemp
    }

    private fun decompose(formula: String): List<Operator> {
        val items: List<String> = splitString(formula)
        val ops = mutableListOf<Operator>()
        items.forEach {
            ops += Operator.parse(it)
        }
        return ops
    }

    // Splits the formula before every '+' or '/', keeping the separator with the following item
    private fun splitString(input: String): List<String> {
        val result = mutableListOf<String>()
        var current = ""
        for (it in input) {
            if (current.isNotEmpty()) {
                if (it == '+' || it == '/') {
                    result.add(current)
                    current = "" + it
                } else {
                    current += it
                }
            } else {
                // A separator at the very start becomes the first character of the first item.
                current += it
            }
        }
        if (current.isNotEmpty()) {
            result.add(current)
        }

        return result
    }

    private fun percent(base: Double, rate: Double): Double {
        return base * rate / 100
    }

}
