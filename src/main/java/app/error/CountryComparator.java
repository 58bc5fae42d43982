/*
 * Orders Region objects by name: the same reference, including two nulls, compares equal, a null
 * name sorts first, and any other pair is decided by the case-sensitive String.compareTo.
 */
package app.error;

import app.util.Region;

import java.util.Comparator;

public final class CountryComparator<T> implements Comparator<T> {
    @Override
    public final int compare(final T t, final T t2) {
        final String name = ((Region)t).getName();
        final String name2 = ((Region)t2).getName();
        return (name == name2) ? 0 : ((name == null) ? -1 : ((name2 == null) ? 1 : name.compareTo(name2)));
    }
}
