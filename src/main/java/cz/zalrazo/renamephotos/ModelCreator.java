/*
 * Rebuilds parcelled objects of many model types, with the type chosen by the kind number given to
 * the constructor. createFromParcel and newArray switch on the same numbers, so each kind pairs
 * its reader with arrays of the type that reader returns. Kinds 0 to 7, kind 28 and every
 * unmatched kind read a field-tagged layout through ParcelReader: a header fixes an end offset,
 * and tagged fields follow in any order until that offset. Kinds 21, 24 and 25 read plain values
 * in a fixed order. The remaining kinds pass the parcel to their type's own constructor.
 */
package cz.zalrazo.renamephotos;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Objects;

public final class ModelCreator implements Parcelable.Creator {
    /**
     * Fixed for the creator's lifetime. Values outside 0 to 28, including negatives, fall through
     * to the default branches and produce BundleWrapper objects.
     */
    public final int kind;

    public ModelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Every tagged case follows one pattern. Defaults are set, fields are read while the position
     * is before end, unknown ids are skipped, and the end offset is handed to ensureAtEnd. A field
     * id seen twice keeps its last value, and an id never seen leaves its default in the built
     * object.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0: {
                // Returns the end offset of this object's data. Comparing it with dataPosition is
                // what bounds the field loop.
                int end = ParcelReader.validateHeader(in);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                Uri field6 = null;
                String field7 = null;
                String field9 = null;
                ArrayList field10 = null;
                String field11 = null;
                String field12 = null;
                long field8 = 0L;
                int field1 = 0;
                // Each ParcelReader call moves the position past its field, which is what lets the
                // loop reach end.
                while (in.dataPosition() < end) {
                    // Casting the int header to char keeps its low 16 bits, and those bits are the
                    // field id used for dispatch. The full header is passed unchanged to the
                    // matching ParcelReader call.
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(in, header);
                            continue;
                        case 2:
                            field2 = ParcelReader.readString(in, header);
                            continue;
                        case 3:
                            field3 = ParcelReader.readString(in, header);
                            continue;
                        case 4:
                            field4 = ParcelReader.readString(in, header);
                            continue;
                        case 5:
                            field5 = ParcelReader.readString(in, header);
                            continue;
                        case 6:
                            // The nested Uri is read with the platform's Uri.CREATOR.
                            field6 = (Uri) ParcelReader.readParcelable(in, header, Uri.CREATOR);
                            continue;
                        case 7:
                            field7 = ParcelReader.readString(in, header);
                            continue;
                        case 8:
                            field8 = ParcelReader.readLong(in, header);
                            continue;
                        case 9:
                            field9 = ParcelReader.readString(in, header);
                            continue;
                        case 10: {
                            Parcelable.Creator<Scope> creator = Scope.CREATOR;
                            // Example: a size of 40 read with the position then at 100 starts the
                            // list read at 100 and resumes the loop at 140, however much the list
                            // read consumed. A size of 0 leaves field10 null and reads nothing
                            // further.
                            int size = ParcelReader.readSize(in, header);
                            int position = in.dataPosition();
                            if (size == 0) {
                                field10 = null;
                                continue;
                            }
                            // Each element is built with Scope.CREATOR.
                            field10 = in.createTypedArrayList(creator);
                            in.setDataPosition(position + size);
                            continue;
                        }
                        case 11:
                            field11 = ParcelReader.readString(in, header);
                            continue;
                        case 12:
                            field12 = ParcelReader.readString(in, header);
                            continue;
                        default:
                            // Unknown ids are skipped rather than rejected, so a parcel carrying
                            // extra fields still reads.
                            ParcelReader.skipField(in, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                // Ids 1 to 12 map in order to the constructor arguments. A parcel with no fields
                // builds an account from nulls and zeros.
                return new GoogleSignInAccount(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
            }
            // Two fields: id 1 is a string list and id 2 is a string.
            case 1: {
                int end = ParcelReader.validateHeader(in);
                ArrayList field1 = null;
                String field2 = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            ParcelReader.skipField(in, header);
                            continue;
                        }
                        field2 = ParcelReader.readString(in, header);
                        continue;
                    }
                    field1 = ParcelReader.readStringList(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                // The constructor order is the reverse of the ids: the string (id 2) comes first
                // and the list (id 1) second.
                return new NamedStringList(field2, field1);
            }
            case 2: {
                int end = ParcelReader.validateHeader(in);
                ConnectionResult field2 = null;
                BinderResponse field3 = null;
                int field1 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                ParcelReader.skipField(in, header);
                                continue;
                            }
                            // Id 3 nests a BinderResponse, the same type that kind 5 builds, read
                            // through BinderResponse.CREATOR.
                            field3 = (BinderResponse) ParcelReader.readParcelable(in, header, BinderResponse.CREATOR);
                            continue;
                        }
                        field2 = (ConnectionResult) ParcelReader.readParcelable(in, header, ConnectionResult.CREATOR);
                        continue;
                    }
                    field1 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new ConnectionResponse(field1, field2, field3);
            }
            case 3: {
                int end = ParcelReader.validateHeader(in);
                String field6 = null;
                String field7 = null;
                long field4 = 0L;
                long field5 = 0L;
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field8 = 0;
                // Id 9 defaults to -1 rather than 0, so a parcel without it builds the record with
                // -1 as its last argument.
                int field9 = -1;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ParcelReader.readInt(in, header);
                            continue;
                        case 2:
                            field2 = ParcelReader.readInt(in, header);
                            continue;
                        case 3:
                            field3 = ParcelReader.readInt(in, header);
                            continue;
                        case 4:
                            field4 = ParcelReader.readLong(in, header);
                            continue;
                        case 5:
                            field5 = ParcelReader.readLong(in, header);
                            continue;
                        case 6:
                            field6 = ParcelReader.readString(in, header);
                            continue;
                        case 7:
                            field7 = ParcelReader.readString(in, header);
                            continue;
                        case 8:
                            field8 = ParcelReader.readInt(in, header);
                            continue;
                        case 9:
                            field9 = ParcelReader.readInt(in, header);
                            continue;
                        default:
                            ParcelReader.skipField(in, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                // Arguments follow ids 1 to 9 in order: three ints, two longs, two strings, then
                // two more ints.
                return new InvocationRecord(field1, field2, field3, field4, field5, field6, field7, field8, field9);
            }
            // The nested Account (id 2) and GoogleSignInAccount (id 4) are read through their
            // types' CREATOR fields, while ids 1 and 3 are plain ints.
            case 4: {
                int end = ParcelReader.validateHeader(in);
                Account field2 = null;
                GoogleSignInAccount field4 = null;
                int field1 = 0;
                int field3 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    ParcelReader.skipField(in, header);
                                    continue;
                                }
                                field4 = (GoogleSignInAccount) ParcelReader.readParcelable(in, header, GoogleSignInAccount.CREATOR);
                                continue;
                            }
                            field3 = ParcelReader.readInt(in, header);
                            continue;
                        }
                        field2 = (Account) ParcelReader.readParcelable(in, header, Account.CREATOR);
                        continue;
                    }
                    field1 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new AccountRequest(field1, field2, field3, field4);
            }
            case 5: {
                int end = ParcelReader.validateHeader(in);
                IBinder field2 = null;
                ConnectionResult field3 = null;
                int field1 = 0;
                boolean field4 = false;
                boolean field5 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        ParcelReader.skipField(in, header);
                                        continue;
                                    }
                                    field5 = ParcelReader.readBoolean(in, header);
                                    continue;
                                }
                                field4 = ParcelReader.readBoolean(in, header);
                                continue;
                            }
                            field3 = (ConnectionResult) ParcelReader.readParcelable(in, header, ConnectionResult.CREATOR);
                            continue;
                        }
                        // Id 2 is read as a raw IBinder. Ids 4 and 5 are booleans that stay false
                        // when absent.
                        field2 = ParcelReader.readBinder(in, header);
                        continue;
                    }
                    field1 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new BinderResponse(field1, field2, field3, field4, field5);
            }
            case 6: {
                int end = ParcelReader.validateHeader(in);
                String field2 = null;
                int field1 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            ParcelReader.skipField(in, header);
                            continue;
                        }
                        field2 = ParcelReader.readString(in, header);
                        continue;
                    }
                    field1 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                // Scope is built from the string (field 2); the version int (field 1) has no public constructor.
                return new Scope(field2);
            }
            // No case handles id 1, so a field with that id is skipped like any unknown one and
            // numbering effectively starts at 2. Ids 8, 10 and 12 each hold a nested EventRecord,
            // and ids 5, 9 and 11 hold longs.
            case 7: {
                int end = ParcelReader.validateHeader(in);
                String field2 = null;
                String field3 = null;
                PropertyValue field4 = null;
                String field7 = null;
                EventRecord field8 = null;
                EventRecord field10 = null;
                EventRecord field12 = null;
                long field5 = 0L;
                long field9 = 0L;
                long field11 = 0L;
                boolean field6 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ParcelReader.readString(in, header);
                            continue;
                        case 3:
                            field3 = ParcelReader.readString(in, header);
                            continue;
                        case 4:
                            field4 = (PropertyValue) ParcelReader.readParcelable(in, header, PropertyValue.CREATOR);
                            continue;
                        case 5:
                            field5 = ParcelReader.readLong(in, header);
                            continue;
                        case 6:
                            field6 = ParcelReader.readBoolean(in, header);
                            continue;
                        case 7:
                            field7 = ParcelReader.readString(in, header);
                            continue;
                        case 8:
                            field8 = (EventRecord) ParcelReader.readParcelable(in, header, EventRecord.CREATOR);
                            continue;
                        case 9:
                            field9 = ParcelReader.readLong(in, header);
                            continue;
                        case 10:
                            field10 = (EventRecord) ParcelReader.readParcelable(in, header, EventRecord.CREATOR);
                            continue;
                        case 11:
                            field11 = ParcelReader.readLong(in, header);
                            continue;
                        case 12:
                            field12 = (EventRecord) ParcelReader.readParcelable(in, header, EventRecord.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(in, header);
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(in, end);
                // Arguments follow ids 2 to 12 in order.
                return new PropertyRecord(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
            }
            // Kinds 8 to 20, 22, 23, 26 and 27 leave all reading to a constructor that takes the
            // parcel directly, so their layout is defined inside those classes.
            case 8:
                return new KindEightRecord(in);
            case 9:
                return new KindNineRecord(in);
            case 10:
                return new KindTenRecord(in);
            case 11:
                return new KindElevenRecord(in);
            case 12:
                return new KindTwelveRecord(in);
            case 13:
                return new KindThirteenRecord(in);
            case 14:
                return new KindFourteenRecord(in);
            case 15:
                return new KindFifteenRecord(in);
            case 16:
                return new KindSixteenRecord(in);
            case 17:
                return new KindSeventeenRecord(in);
            case 18:
                return new KindEighteenRecord(in);
            case 19:
                return new KindNineteenRecord(in);
            case 20:
                return new KindTwentyRecord(in);
            // Reads a string, a string that may be null and a string array, in that order. A null
            // first string or a null array makes requireNonNull throw NullPointerException, so the
            // parcel must carry both.
            case 21: {
                String first = in.readString();
                Objects.requireNonNull(first);
                String second = in.readString();
                String[] values = in.createStringArray();
                Objects.requireNonNull(values);
                // The array is turned into a ValueList before being stored in the entry.
                ArrayValueList valueList = ValueList.copyOf(values);
                return new StringValuesEntry(first, second, valueList);
            }
            case 22:
                return new KindTwentyTwoRecord(in);
            case 23:
                return new KindTwentyThreeRecord(in);
            case 24: {
                ArrayList segments = new ArrayList<>();
                // Elements are read with Segment's class loader, and readList appends them to the
                // empty list created just above.
                in.readList(segments, Segment.class.getClassLoader());
                return new SegmentList(segments);
            }
            case 25: {
                // The read order is long, long, int, while the constructor takes the int first.
                // Parcel values must be read in the order they were written, so the reads follow
                // the parcel, not the constructor.
                long firstLong = in.readLong();
                long secondLong = in.readLong();
                int intValue = in.readInt();
                return new Segment(intValue, firstLong, secondLong);
            }
            case 26:
                return new KindTwentySixRecord(in);
            case 27:
                return new KindTwentySevenRecord(in);
            // Ids 1, 4 and 5 are ints and ids 2 and 3 are booleans. Any id not present stays 0 or
            // false.
            case 28: {
                int end = ParcelReader.validateHeader(in);
                int field1 = 0;
                boolean field2 = false;
                boolean field3 = false;
                int field4 = 0;
                int field5 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        ParcelReader.skipField(in, header);
                                        continue;
                                    }
                                    field5 = ParcelReader.readInt(in, header);
                                    continue;
                                }
                                field4 = ParcelReader.readInt(in, header);
                                continue;
                            }
                            field3 = ParcelReader.readBoolean(in, header);
                            continue;
                        }
                        field2 = ParcelReader.readBoolean(in, header);
                        continue;
                    }
                    field1 = ParcelReader.readInt(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new FlagsRecord(field1, field2, field3, field4, field5);
            }
            // Reached for every kind not listed above. Only id 1, a Bundle, is kept, so a parcel
            // without it yields a wrapper around null.
            default: {
                int end = ParcelReader.validateHeader(in);
                Bundle bundle = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if ((char) header != 1) {
                        ParcelReader.skipField(in, header);
                        continue;
                    }
                    bundle = ParcelReader.readBundle(in, header);
                }
                ParcelReader.ensureAtEnd(in, end);
                return new BundleWrapper(bundle);
            }
        }
    }

    /**
     * Allocates an array of the type createFromParcel returns for the same kind, with every slot
     * null. Unmatched kinds get BundleWrapper arrays, matching the default reader.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new GoogleSignInAccount[size];
            case 1:
                return new NamedStringList[size];
            case 2:
                return new ConnectionResponse[size];
            case 3:
                return new InvocationRecord[size];
            case 4:
                return new AccountRequest[size];
            case 5:
                return new BinderResponse[size];
            case 6:
                return new Scope[size];
            case 7:
                return new PropertyRecord[size];
            case 8:
                return new KindEightRecord[size];
            case 9:
                return new KindNineRecord[size];
            case 10:
                return new KindTenRecord[size];
            case 11:
                return new KindElevenRecord[size];
            case 12:
                return new KindTwelveRecord[size];
            case 13:
                return new KindThirteenRecord[size];
            case 14:
                return new KindFourteenRecord[size];
            case 15:
                return new KindFifteenRecord[size];
            case 16:
                return new KindSixteenRecord[size];
            case 17:
                return new KindSeventeenRecord[size];
            case 18:
                return new KindEighteenRecord[size];
            case 19:
                return new KindNineteenRecord[size];
            case 20:
                return new KindTwentyRecord[size];
            case 21:
                return new StringValuesEntry[size];
            case 22:
                return new KindTwentyTwoRecord[size];
            case 23:
                return new KindTwentyThreeRecord[size];
            case 24:
                return new SegmentList[size];
            case 25:
                return new Segment[size];
            case 26:
                return new KindTwentySixRecord[size];
            case 27:
                return new KindTwentySevenRecord[size];
            case 28:
                return new FlagsRecord[size];
            default:
                return new BundleWrapper[size];
        }
    }
}
