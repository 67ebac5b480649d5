package app.reference

/**
 * Key of an app.wrapper.ReferenceWrapper, written from its one caller: the wrapper compares and
 * hashes by it and reads nothing else.
 */
interface ReferenceKey
