package c.w;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes fields in a Parcel. Each field is a size int, then an id int, then the data.
 * The size counts from the size slot itself, so it includes the 8-byte header.
 */
public class b_2 extends a {
    public final String h;
    public final Parcel e;
    public final SparseIntArray d_5;
    public final int f;
    public final int g;
    public int i;
    public int k;
    public int j;

    public b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public b_2(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> methods, ArrayMap<String, Method> otherMethods, ArrayMap<String, Class> classes) {
        super(methods, otherMethods, classes);
        this.d_5 = new SparseIntArray();
        this.i = -1;
        this.j = 0;
        this.k = -1;
        this.e = parcel;
        this.f = start;
        this.g = end;
        this.j = start;
        this.h = prefix;
    }

    @Override
    public void a() {
        int field = this.i;
        if (field >= 0) {
            int sizePosition = this.d_5.get(field);
            int dataPosition = this.e.dataPosition();
            this.e.setDataPosition(sizePosition);
            // Patches the placeholder size of the open field. For example, a slot at 100 with the
            // data ending at 124 stores 24, and h() later advances j from 100 to 124.
            this.e.writeInt(dataPosition - sizePosition);
            this.e.setDataPosition(dataPosition);
        }
    }

    @Override
    public a b() {
        // The child starts at the current position. It ends at g while no field has been read (j
        // == f), otherwise at the end of the current field. Its prefix gets two more spaces.
        b_2 child = new b_2(this.e, this.e.dataPosition(), this.j == this.f ? this.g : this.j, this.h + "  ", this.a_5, this.b, this.c);
        return child;
    }

    // Walks the field headers (size, id) forward until the requested id is reached or passed.
    @Override
    public boolean h(int fieldId) {
        while (this.j < this.g) {
            int current = this.k;
            if (current == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so "10" sorts before "9". Fields must be
            // written in that order for this early stop to hold.
            if (String.valueOf(current).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            this.e.setDataPosition(this.j);
            int size = this.e.readInt();
            this.k = this.e.readInt();
            this.j = size + this.j;
        }
        return this.k == fieldId;
    }

    @Override
    public void l(int fieldId) {
        // Closes the previous field first, so its size is patched before the next header is
        // written.
        a();
        this.i = fieldId;
        this.d_5.put(fieldId, this.e.dataPosition());
        // Placeholder size, overwritten by a() once the field's end is known.
        this.e.writeInt(0);
        this.e.writeInt(fieldId);
    }
}
