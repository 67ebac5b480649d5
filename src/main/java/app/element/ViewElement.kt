package app.element

/**
 * An element of a chain of view modifiers; written from its callers (app.functional.ToStringJoiner
 * renders elements with toString(); no member of its own is called).
 */
interface ViewElement
