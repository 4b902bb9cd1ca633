/*
 * Holds a lot code together with its expiry value, both as strings.
 */
package brareto.domain

data class Lote (
    val codigo: String,
    val caducidad: String
)
