/*
 * Collection helpers: toArray copies into a nullable array, and replace swaps the first equal
 * element at the same index.
 */
package brareto

inline fun <reified T> Collection<T>.toArray(): Array<T?> {
    return this.map { it }.toTypedArray()
}

fun <T> MutableList<T>.replace(original: T?, by: T): Boolean {
    val oldIndex = this.indexOf(original)

    if (oldIndex == -1) {
        return false
    }

    this.removeAt(oldIndex)
    this.add(oldIndex, by)

    return true
}
