/*
 * Acts as a cursor row mapper and as a version extractor, with the mapping behaviour chosen by
 * queryType. With queryType 1 it only reports whether the cursor has another row. Any other value
 * drains the cursor into a list of EventRecord objects built from columns 1 to 3.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import encoding.PayloadEncoding;
import persistence.CursorQuery;
import priority.ConverterUtil;
import transport.EventRecord;
import transport.RecordFactory;

import java.util.ArrayList;

public final class CursorMapper implements CursorQuery.RowMapper, LibraryVersionComponent.VersionExtractor {
    public final int queryType;

    public CursorMapper(int i) {
        this.queryType = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.queryType) {
            case 1:
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            default:
                Cursor cursor = (Cursor) obj;
                PayloadEncoding encoding = CursorQuery.ENCODING;
                ArrayList arrayList = new ArrayList();
                // Each row becomes one record. Column 1 is the name, column 2 is an int priority
                // code, and column 3 holds optional Base64 extras; column 0 is not read.
                while (cursor.moveToNext()) {
                    EventRecord.Builder builder = RecordFactory.builder();
                    builder.setName(cursor.getString(1));
                    builder.setPriority(ConverterUtil.toPriority(cursor.getInt(2)));
                    byte[] bArr = null;
                    String string = cursor.getString(3);
                    // A null column leaves extras null, not an empty array.
                    if (string != null) {
                        bArr = Base64.decode(string, 0);
                    }
                    builder.extras = bArr;
                    arrayList.add(builder.build());
                }
                return arrayList;
        }
    }

    @Override
    public final String extract(Object obj) {
        // The argument is cast to Context, so any other type throws ClassCastException before the
        // delegate is called.
        return FirebaseCommonRegistrar.a((Context) obj);
    }
}
