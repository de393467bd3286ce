package app.jobs;

import android.os.Parcel;

import org.junit.Test;

import app.AppTestBase;
import c.w.b_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ParcelFieldsTest extends AppTestBase {

    @Test
    public void writtenFieldsAreFoundByIdAndMissingOnesAreNot() {
        Parcel parcel = Parcel.obtain();
        b_2 writer = new b_2(parcel);
        writer.l(1);
        parcel.writeString("Amal");
        parcel.writeInt(7);
        writer.l(3);
        parcel.writeInt(42);
        writer.a();

        parcel.setDataPosition(0);
        b_2 reader = new b_2(parcel);
        assertTrue(reader.h(1));
        assertEquals("Amal", parcel.readString());
        assertFalse(reader.h(2));
        assertTrue(reader.h(3));
        assertEquals(42, parcel.readInt());
        assertFalse(reader.h(4));
        parcel.recycle();
    }
}
