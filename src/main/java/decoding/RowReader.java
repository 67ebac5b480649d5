/*
 * Declares reads of each primitive type, strings, objects and nested values, each taking a
 * declaration and an integer argument, plus reset, a field count per declaration and a factory
 * accessor.
 */
package decoding;

public interface RowReader {
    boolean readBoolean(R7.n_2 declaration, int i);

    byte readByte(R7.n_2 declaration, int i);

    char readChar(R7.n_2 declaration, int i);

    double readDouble(R7.n_2 declaration, int i);

    float readFloat(R7.n_2 declaration, int i);

    int readInt(R7.n_2 declaration, int i);

    long readLong(R7.n_2 declaration, int i);

    Object readNullableObject(R7.n_2 declaration, int i, P7.a_2 processor, Object obj);

    Object readObject(R7.n_2 declaration, int i, P7.a_2 processor, Object obj);

    FieldValue readNested(R7.n_2 declaration, int i);

    short readShort(R7.n_2 declaration, int i);

    String readString(R7.n_2 declaration, int i);

    void reset(R7.n_2 declaration);

    int getFieldCount(R7.n_2 declaration);

    W7.c_2 getFactory();
}
