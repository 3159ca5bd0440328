/*
 * Carries two ints and two floats across a Parcel as numbered fields inside one object header.
 */
package app.chess.state;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import reflect.ParcelWriter;

public final class ParcelableParams extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableParams> CREATOR = new IndexedCreator(3);
    public final int count;
    public final float scale;
    public final float offset;
    public final int flags;

    /**
     * Arguments come as scale and offset first, unlike the write order, which starts with count.
     */
    public ParcelableParams(float scale, float offset, int count, int flags) {
        this.count = count;
        this.scale = scale;
        this.offset = offset;
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Fields are tagged 1 to 4 as count, scale, offset, flags; a reader must use the same
        // numbering.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.count);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeFloat(this.scale);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeFloat(this.offset);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.flags);
        // Closes the object using the position that beginObjectHeader returned.
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
