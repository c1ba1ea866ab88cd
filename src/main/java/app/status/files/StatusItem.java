/*
 * Room entity for rows of table "Model" that can also be passed between components as a
 * Parcelable. thumbPath is stored in column "path" and checked in column "isSelected". mimeType
 * and mediaPath are never stored. The parcel carries only id, name, text and checked. Equality and
 * hash code use only name.
 */
package app.status.files;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "Model")
public class StatusItem implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String name;

    public String text;

    @Ignore
    public String mimeType;
    @Ignore
    public String mediaPath;
    @ColumnInfo(name = "path")
    public String thumbPath;

    @ColumnInfo(name = "isSelected")
    public boolean checked;

    public String pack;
    public String mobileNumber;

    public StatusItem() {}

    @Ignore
    public StatusItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        text = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(text);
        // The boolean goes in as one byte, and the reader treats any nonzero value as true.
        dest.writeByte((byte) (checked ? 1 : 0));

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StatusItem.class != o.getClass()) return false;


        StatusItem that = (StatusItem) o;

        // Two items with the same name are equal even when their ids differ, so sets and lookups
        // treat them as one entry. Two null names are also equal.
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Model{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    public static final Creator<StatusItem> CREATOR = new Creator<StatusItem>() {
        @Override
        public StatusItem createFromParcel(Parcel in) {
            return new StatusItem(in);
        }

        @Override
        public StatusItem[] newArray(int size) {
            return new StatusItem[size];
        }
    };
}
