package app.versionedparcelable;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes fields in a Parcel. Each field is a size int, then an id int, then the data.
 * The size counts from the size slot itself, so it includes the 8-byte header.
 */
public class VersionedParcelParcel extends VersionedParcel {
    public final String prefix;
    public final Parcel parcel;
    public final SparseIntArray positionLookup;
    public final int offset;
    public final int end;
    public int outputField;
    public int readFieldId;
    public int nextRead;

    public VersionedParcelParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public VersionedParcelParcel(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.positionLookup = new SparseIntArray();
        this.outputField = -1;
        this.nextRead = 0;
        this.readFieldId = -1;
        this.parcel = parcel;
        this.offset = start;
        this.end = end;
        this.nextRead = start;
        this.prefix = prefix;
    }

    @Override
    public void closeField() {
        int field = this.outputField;
        if (field >= 0) {
            int sizePosition = this.positionLookup.get(field);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(sizePosition);
            // Patches the placeholder size of the open field. For example, a slot at 100 with the
            // data ending at 124 stores 24, and readField() later advances nextRead from 100 to 124.
            this.parcel.writeInt(dataPosition - sizePosition);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the current position. It ends at end while no field has been read
        // (nextRead == offset), otherwise at the end of the current field. Its prefix gets two more
        // spaces.
        return new VersionedParcelParcel(this.parcel, this.parcel.dataPosition(), this.nextRead == this.offset ? this.end : this.nextRead, this.prefix + "  ", this.readCache, this.writeCache, this.parcelizerCache);
    }

    // Walks the field headers (size, id) forward until the requested id is reached or passed.
    @Override
    public boolean readField(int fieldId) {
        while (this.nextRead < this.end) {
            int current = this.readFieldId;
            if (current == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so "10" sorts before "9". Fields must be
            // written in that order for this early stop to hold.
            if (String.valueOf(current).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(this.nextRead);
            int size = this.parcel.readInt();
            this.readFieldId = this.parcel.readInt();
            this.nextRead = size + this.nextRead;
        }
        return this.readFieldId == fieldId;
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closes the previous field first, so its size is patched before the next header is
        // written.
        closeField();
        this.outputField = fieldId;
        this.positionLookup.put(fieldId, this.parcel.dataPosition());
        // Placeholder size, overwritten by closeField() once the field's end is known.
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }
}
