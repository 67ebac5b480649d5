/*
 * Contract for one value converter: process writes a value through a FieldWriter, fetch reads it
 * back from a FieldValue, and getOptions supplies its Declaration.
 */
package app.storage.contract;

import app.types.Declaration;

import decoding.FieldValue;
import encoding.FieldWriter;

public interface Processor {
    void process(FieldWriter writer, Object value);

    Object fetch(FieldValue value);

    Declaration getOptions();
}
