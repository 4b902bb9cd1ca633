/*
 * Declares an empty class with no properties or methods.
 */
package brareto.domain

class Promocion
