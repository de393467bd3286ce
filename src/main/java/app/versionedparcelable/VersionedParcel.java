package app.versionedparcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the parcel field readers and writers. Holds the three lookup maps that a parent
 * passes on to each child it creates.
 */
public abstract class VersionedParcel {
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    /** Closes the field that is open, if any. */
    public abstract void closeField();

    /** Returns a child that reads or writes a nested part of the same data. */
    public abstract VersionedParcel createSubParcel();

    /** Moves to the field with the given id; returns whether it was found. */
    public abstract boolean readField(int fieldId);

    /** Starts writing the field with the given id. */
    public abstract void setOutputField(int fieldId);
}
