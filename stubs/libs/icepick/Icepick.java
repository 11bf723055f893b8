// Stand-in for Icepick's icepick.Icepick (frankiesardo:icepick 3.2, served by no registry reached here). The real
// one generates a $$Icepick class per target at compile time; this one saves and restores the target's @State
// fields (its own and its superclasses') by reflection, under the key "icepick.<class>.<field>".
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

public class Icepick {

    public static <T> void saveInstanceState(T target, Bundle state) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(State.class)) continue;
                field.setAccessible(true);
                String key = "icepick." + c.getName() + "." + field.getName();
                Object value;
                try {
                    value = field.get(target);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                // A null field leaves no key here, so restoring keeps the field's current value,
                // unlike the library, which restores the null.
                if (value == null) state.remove(key);
                else if (value instanceof Boolean) state.putBoolean(key, (Boolean) value);
                else if (value instanceof Integer) state.putInt(key, (Integer) value);
                else if (value instanceof Long) state.putLong(key, (Long) value);
                else if (value instanceof Float) state.putFloat(key, (Float) value);
                else if (value instanceof Double) state.putDouble(key, (Double) value);
                else if (value instanceof String) state.putString(key, (String) value);
                else if (value instanceof Bundle) state.putBundle(key, (Bundle) value);
                else if (value instanceof Parcelable) state.putParcelable(key, (Parcelable) value);
                else if (value instanceof Serializable) state.putSerializable(key, (Serializable) value);
                else throw new IllegalArgumentException("@State field of unsupported type: " + key);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static <T> void restoreInstanceState(T target, Bundle state) {
        if (state == null) return;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String key = "icepick." + c.getName() + "." + field.getName();
                if (!field.isAnnotationPresent(State.class) || !state.containsKey(key)) continue;
                field.setAccessible(true);
                try {
                    field.set(target, state.get(key));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
