/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.datastorage.db.sqlite;

/** One "column op value" condition; the value goes to SQLite as a parameter. */
public class WhereBuilder {

    private final String column;

    private final String op;

    private final Object value;

    private WhereBuilder(String column, String op, Object value) {
        this.column = column;
        this.op = op;
        this.value = value;
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder(column, op, value);
    }

    public String getSelection() {
        return "\"" + column + "\" " + op + " ?";
    }

    public String[] getSelectionArgs() {
        return new String[]{String.valueOf(value)};
    }
}
