/*
 * String adapter that reads JSON null as an empty string and otherwise returns nextString. Writing
 * keeps nulls as JSON null.
 */
package net.branebex.common.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringAdapter extends TypeAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeString(out, (String) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readString(in);
    }

    public String readString(JsonReader in) throws IOException {
        // JSON null is read as an empty string.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        // nextString also returns a JSON number as its text, for example 42 gives "42".
        return in.nextString();
    }

    public void writeString(JsonWriter out, String value) throws IOException {
        // Writing is not the mirror of reading: a null string is written as JSON null, but reading
        // a null gives "".
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
