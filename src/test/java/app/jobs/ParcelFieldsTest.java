/*
 * Writes two fields into a Parcel through VersionedParcelParcel; each field starts with
 * setOutputField and its id, and ends at the next setOutputField or at closeField. It then reads
 * back from position 0. readField must return true and leave the parcel at the field's data for
 * ids 1 and 3, and false for ids 2 and 4, which were never written.
 */
package app.jobs;

import android.os.Parcel;

import org.junit.Test;

import app.AppTestBase;
import app.versionedparcelable.VersionedParcelParcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ParcelFieldsTest extends AppTestBase {

    @Test
    public void writtenFieldsAreFoundByIdAndMissingOnesAreNot() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel writer = new VersionedParcelParcel(parcel);
        writer.setOutputField(1);
        parcel.writeString("Amal");
        parcel.writeInt(7);
        writer.setOutputField(3);
        parcel.writeInt(42);
        writer.closeField();

        parcel.setDataPosition(0);
        VersionedParcelParcel reader = new VersionedParcelParcel(parcel);
        assertTrue(reader.readField(1));
        assertEquals("Amal", parcel.readString());
        assertFalse(reader.readField(2));
        // Field 1's int 7 is never read, so finding field 3 shows the reader moves by field bounds
        // rather than from where reading stopped.
        assertTrue(reader.readField(3));
        assertEquals(42, parcel.readInt());
        assertFalse(reader.readField(4));
        parcel.recycle();
    }
}
