/*
 * Factory that creates a new empty ArrayList for each pool miss.
 */
package app.pools;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * ArrayList is not Poolable, so ResettablePool does not set a released flag for these lists.
 */
public class ArrayListFactory implements FactoryPools.Factory {
    @NonNull
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
