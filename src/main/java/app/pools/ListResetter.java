/*
 * Resetter that empties a pooled List before it is reused.
 */
package app.pools;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Any object that is not a List makes the cast throw ClassCastException.
 */
public class ListResetter implements FactoryPools.Resetter {
    @Override
    public void reset(@NonNull Object object) {
        ((List) object).clear();
    }
}
