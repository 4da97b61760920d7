/*
 * Holds an ordered list of locales behind a LocaleListWrapper. On API 24 and above, forLocales
 * wraps a platform LocaleList; below that, it wraps a plain array. forLanguageTags splits a
 * comma-separated string, parses each tag, and passes the resulting locales to forLocales. get,
 * equals, hashCode and toString all delegate to the wrapper. The nested helpers cover tag parsing
 * and locale matching, and they also give direct access to the platform's default lists.
 */
package app.util2;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import app.locale.ScriptHelper;

public final class LocaleListCompat {
    /**
     * Built once when the class loads, with no locales. forLanguageTags returns this shared
     * instance for null or empty input.
     */
    public static final LocaleListCompat EMPTY = forLocales();
    public final LocaleListWrapper impl;

    public static final class LocaleListApi21 {

        // Pseudo-locales used for testing; they never match another locale
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale parseLanguageTag(String languageTag) {
            return Locale.forLanguageTag(languageTag);
        }

        /**
         * Locales match if they are equal, or if they share a language, neither is a
         * pseudo-locale, and then either their scripts are equal or, when locale has no script,
         * locale's country is empty or the same as other's. For example, if no script is found for
         * "en", it matches "en-GB", while "en-US" matches only locales whose country is US.
         */
        public static boolean matchesLocale(Locale locale, Locale other) {
            if (locale.equals(other)) {
                return true;
            }
            if (!locale.getLanguage().equals(other.getLanguage())) {
                return false;
            }
            boolean isPseudoLocale = false;
            Locale[] pseudoLocales = PSEUDO_LOCALES;
            int length = pseudoLocales.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                // Checks whether locale is a pseudo-locale; the second loop below does the same
                // check for other.
                if (pseudoLocales[i].equals(locale)) {
                    isPseudoLocale = true;
                    break;
                }
                i++;
            }
            if (isPseudoLocale) {
                return false;
            }
            Locale[] pseudoLocales2 = PSEUDO_LOCALES;
            int length2 = pseudoLocales2.length;
            boolean otherIsPseudoLocale = false;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    break;
                }
                if (pseudoLocales2[i2].equals(other)) {
                    otherIsPseudoLocale = true;
                    break;
                }
                i2++;
            }
            if (otherIsPseudoLocale) {
                return false;
            }
            // Once a script is found, only the scripts are compared, and country is ignored.
            String script = ScriptHelper.getScript(locale);
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(other.getCountry());
            }
            return script.equals(ScriptHelper.getScript(other));
        }
    }

    public static final class LocaleListApi24 {

        public static LocaleList create(Locale... locales) {
            return new LocaleList(locales);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }

    public LocaleListCompat(LocaleListWrapper impl) {
        this.impl = impl;
    }

    public static LocaleListCompat forLocales(Locale... locales) {
        // API 24 is the first level with android.os.LocaleList.
        if (Build.VERSION.SDK_INT >= 24) {
            return new LocaleListCompat(new LocaleListPlatformWrapper(LocaleListApi24.create(locales)));
        }
        return new LocaleListCompat(new LocaleListArrayWrapper(locales));
    }

    public static LocaleListCompat forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // The limit of -1 keeps trailing empty pieces, so "en,," gives three tags, and an empty
        // tag becomes an empty Locale.
        String[] tags = str.split(",", -1);
        Locale[] locales = new Locale[tags.length];
        for (int i = 0; i < locales.length; i++) {
            locales[i] = LocaleListApi21.parseLanguageTag(tags[i]);
        }
        return forLocales(locales);
    }

    public final Locale get(int i) {
        return this.impl.get(i);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two lists are equal only when their wrappers are equal, so comparing against a list with
        // no wrapper gives false.
        return (obj instanceof LocaleListCompat) && this.impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
