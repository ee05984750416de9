/*
 * Sets values on a statement by parameter index, with one method per value type, and can be closed
 * once done.
 */
package database;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}
