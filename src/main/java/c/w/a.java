package c.w;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the parcel field readers and writers. Holds the three lookup maps that a parent
 * passes on to each child it creates.
 */
public abstract class a {
    public final ArrayMap<String, Method> a_5;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a(ArrayMap<String, Method> methods, ArrayMap<String, Method> otherMethods, ArrayMap<String, Class> classes) {
        this.a_5 = methods;
        this.b = otherMethods;
        this.c = classes;
    }

    /** Closes the field that is open, if any. */
    public abstract void a();

    /** Returns a child that reads or writes a nested part of the same data. */
    public abstract a b();

    /** Moves to the field with the given id; returns whether it was found. */
    public abstract boolean h(int fieldId);

    /** Starts writing the field with the given id. */
    public abstract void l(int fieldId);
}
