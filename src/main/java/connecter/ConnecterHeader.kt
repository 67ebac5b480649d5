/*
 * Immutable record pairing a title with an integer position and a visibility flag.
 */
package connecter

class ConnecterHeader(val title: String, val position: Int, val visible: Boolean)
