/*
 * Immutable record of a selection flag, a title, an index and a count.
 */
package connecter

class ConnecterItem(val selected: Boolean, val title: String, val index: Int, val count: Int)
