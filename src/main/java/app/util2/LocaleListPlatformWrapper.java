/*
 * Adapts a platform LocaleList to the LocaleListWrapper interface, and every method delegates to
 * the wrapped list. unwrap exposes that list, which equals uses to compare against another
 * wrapper.
 */
package app.util2;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListPlatformWrapper implements LocaleListWrapper {
    public final LocaleList list;

    /**
     * Takes an Object and casts it, so any argument other than a LocaleList fails with a
     * ClassCastException.
     */
    public LocaleListPlatformWrapper(Object obj) {
        this.list = (LocaleList) obj;
    }

    @Override
    public final Object unwrap() {
        return this.list;
    }

    @Override
    public final Locale get(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final String languageTags() {
        return this.list.toLanguageTags();
    }

    @Override
    public final boolean equals(Object obj) {
        // Casts the argument to LocaleListWrapper, so a null or non-wrapper argument throws
        // instead of returning false; the result comes from the helper applied to the other
        // wrapper's unwrapped value and this list.
        return androidx.appcompat.app.k_2.r(((LocaleListWrapper) obj).unwrap(), this.list);
    }

    @Override
    public final int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.list.toString();
    }
}
