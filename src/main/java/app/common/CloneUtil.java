package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies of beans, so a cached object can be changed without changing the cache.
 */
public final class CloneUtil {

    private CloneUtil() {
    }

    /**
     * A deep copy of a Parcelable (through a Parcel) or a Serializable (through serialization);
     * null for null, for other objects and when copying fails.
     */
    public static Object deepCopy(Object source) {
        if (source instanceof Parcelable) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeParcelable((Parcelable) source, 0);
                parcel.setDataPosition(0);
                return parcel.readParcelable(source.getClass().getClassLoader());
            } catch (RuntimeException e) {
                return null;
            } finally {
                parcel.recycle();
            }
        }
        if (source instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(source);
                }
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                    return in.readObject();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
