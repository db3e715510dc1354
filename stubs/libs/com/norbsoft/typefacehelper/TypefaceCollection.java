/* Replacement for android-typeface-helper (com.norbsoft.typefacehelper), written from this app's callers. */
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;
import android.util.SparseArray;

/** Typefaces by style (Typeface.NORMAL, BOLD...). */
public class TypefaceCollection {

    private final SparseArray<Typeface> typefaces;

    private TypefaceCollection(SparseArray<Typeface> typefaces) {
        this.typefaces = typefaces;
    }

    /** The typeface for that style, or the NORMAL one when that style was not set. */
    Typeface getTypeface(int style) {
        Typeface typeface = typefaces.get(style);
        return typeface != null ? typeface : typefaces.get(Typeface.NORMAL);
    }

    /** The style under which the typeface was set, or -1 when it is not one of this collection. */
    int styleOf(Typeface typeface) {
        int index = typefaces.indexOfValue(typeface);
        return index >= 0 ? typefaces.keyAt(index) : -1;
    }

    public static class Builder {
        private final SparseArray<Typeface> typefaces = new SparseArray<Typeface>();

        public Builder set(int style, Typeface typeface) {
            typefaces.put(style, typeface);
            return this;
        }

        public TypefaceCollection create() {
            return new TypefaceCollection(typefaces.clone());
        }
    }
}
