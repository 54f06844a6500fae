/* Stand-in for the maker's shared library (tables): reads the text of a JSON file. */
package com.daltevex.data.table;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class JSONTableModel {
    /** Reads the stream to its end as UTF-8 and closes it. */
    public static String convertStreamToString(InputStream in) {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
