/*
 * Holds a mutable integer code with a fixed name and type string.
 */
package app.lantaren.seat

class TypedItem(
    var code: Int,
    val name: String,
    val type: String) {

    companion object
}
