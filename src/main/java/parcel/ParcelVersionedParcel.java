/*
 * Reads and writes versioned-parcel data on an Android Parcel, laying out each field as a size
 * int, an id int and the payload. Writers open a field with setOutputField, and its size is
 * back-filled by closeField when the next field opens. Readers use readField to jump from header
 * to header until they reach the wanted id. offset and end bound the region one instance may scan,
 * and sub-parcels share the parent's Parcel and caches.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel
{
    public ParcelVersionedParcel(Parcel parcel1, int i, int j, String s, ArrayMap<String, Method> map, ArrayMap<String, Method> map1, ArrayMap<String, Class> map2)
    {
        super(map, map1, map2);
        parcel = parcel1;
        offset = i;
        end = j;
        nextRead = i;
        prefix = s;
    }

    public ParcelVersionedParcel(Parcel parcel1)
    {
        this(parcel1, parcel1.dataPosition(), parcel1.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public final ParcelVersionedParcel createSubParcel()
    {
        Parcel parcel1 = parcel;
        int i = parcel1.dataPosition();
        int j = nextRead;
        int k;
        // A sub-parcel starts at the current position and ends at the end of the field last found
        // by readField, or at the parent's end if none was found; e.g. with offset 0, end 100 and
        // nextRead 40, it covers up to 40.
        if(j == offset)
            k = end;
        else
            k = j;
        return new ParcelVersionedParcel(parcel1, i, k, (new StringBuilder()).append(prefix).append("  ").toString(), mReadCache, mWriteCache, mParcelizerCache);
    }

    public final boolean readBoolean()
    {
        return parcel.readInt() != 0;
    }

    public final byte[] readByteArray()
    {
        byte abyte0[] = null;
        int i = parcel.readInt();
        // A negative length marks null, matching the -1 that writeByteArray writes.
        if(i >= 0)
        {
            abyte0 = new byte[i];
            parcel.readByteArray(abyte0);
            return abyte0;
        } else
        {
            return abyte0;
        }
    }

    public final CharSequence readCharSequence()
    {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    public final boolean readField(int i)
    {
        // Fields are stored as [size][id][payload]; skip ahead until the wanted id is reached
        while(true)
        {
            // Past the region, the answer depends only on the last header read.
            if(nextRead >= end)
                return fieldId == i;
            if(fieldId == i)
                return true;
            // Ids are compared by their decimal strings: with fieldId 5 and wanted 3, "5" sorts
            // after "3", so the scan stops with false.
            if(String.valueOf(fieldId).compareTo(String.valueOf(i)) > 0)
                return false;
            Parcel parcel1 = parcel;
            parcel1.setDataPosition(nextRead);
            int j = parcel1.readInt();
            fieldId = parcel1.readInt();
            // The size covers header and payload, so adding it moves nextRead to the next field's
            // header.
            nextRead += j;
        }
    }

    public final int readInt()
    {
        return parcel.readInt();
    }

    public final <T extends Parcelable> T readParcelable()
    {
        return parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    public final String readString()
    {
        return parcel.readString();
    }

    public final void setOutputField(int i)
    {
        // Closing first back-fills the previous field's size; then 0 is written as a placeholder
        // size, followed by the id.
        closeField();
        currentField = i;
        positionLookup.put(i, parcel.dataPosition());
        writeInt(0);
        writeInt(currentField);
    }

    public final void writeBoolean(boolean flag)
    {
        parcel.writeInt(flag ? 1 : 0);
    }

    public final void writeByteArray(byte abyte0[])
    {
        Parcel parcel1 = parcel;
        if(abyte0 != null)
        {
            parcel1.writeInt(abyte0.length);
            parcel1.writeByteArray(abyte0);
            return;
        } else
        {
            parcel1.writeInt(-1);
            return;
        }
    }

    public final void writeCharSequence(CharSequence charsequence)
    {
        TextUtils.writeToParcel(charsequence, parcel, 0);
    }

    public final void writeInt(int i)
    {
        parcel.writeInt(i);
    }

    public final void writeParcelable(Parcelable parcelable)
    {
        parcel.writeParcelable(parcelable, 0);
    }

    public final void writeString(String s1)
    {
        parcel.writeString(s1);
    }

    public final void closeField()
    {
        // Back-fills the size slot of the field currently being written
        int j = currentField;
        if(j >= 0)
        {
            int i1 = positionLookup.get(j);
            Parcel parcel1 = parcel;
            int k = parcel1.dataPosition();
            parcel1.setDataPosition(i1);
            // The size is measured from the size slot, so it includes both header ints; e.g. a
            // slot at 20 with the position now at 36 stores 16.
            parcel1.writeInt(k - i1);
            parcel1.setDataPosition(k);
        }
    }

    public final SparseIntArray positionLookup = new SparseIntArray();
    public int currentField = -1;
    public int fieldId = -1;
    public final Parcel parcel;
    public final int offset;
    public final int end;
    public int nextRead;
    public final String prefix;
}
