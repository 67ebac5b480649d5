/*
 * Declares no fields, methods or constructors; only the implicit default constructor exists.
 */
package app.uuid;

public class UuidDefaults {}
