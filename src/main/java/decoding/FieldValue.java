/*
 * Declares typed accessors for one decoded value, plus isNull, getReader for a RowReader, and
 * withContext returning a FieldValue for a declaration.
 */
package decoding;

public interface FieldValue {
    boolean booleanValue();

    byte byteValue();

    char charValue();

    double doubleValue();

    Object decode(P7.a_2 processor);

    float floatValue();

    RowReader getReader(R7.n_2 declaration);

    int intValue();

    boolean isNull();

    long longValue();

    short shortValue();

    String stringValue();

    FieldValue withContext(R7.n_2 declaration);
}
