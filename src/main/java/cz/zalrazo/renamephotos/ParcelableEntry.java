/*
 * Parcelable record of a code, a name and a value, written as one object whose fields are tagged
 * 1, 2 and 3; CREATOR builds instances when reading.
 */
package cz.zalrazo.renamephotos;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEntry extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new ParcelableCreator(11);
    public final int code;
    public final String name;
    public final String value;

    /**
     * The arguments come in the order name, code, value, unlike the field order.
     */
    public ParcelableEntry(String name, int code, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 gets an explicit header declaring 4 bytes, the size of the int written next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeString(parcel, 3, this.value);
        // Closes the object opened at headerPosition, only after every field has been written.
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
