/*
 * Builds the sorted region list for the region picker, with one shared instance as a no-argument
 * function. For each region code the phone-number utilities report as supported, it makes a Region
 * from the country's display name in the configured locale, the code and its calling code, then
 * sorts the list by display name with CountryComparator.
 */
package app.error;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.sellerex.id.SupercellId;

import app.util.PhoneRegionUtils;
import app.util.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CountryListFactory extends Lambda<List<? extends Region>> implements Function0<List<? extends Region>> {
    public static final CountryListFactory instance;

    static {
        instance = new CountryListFactory();
    }

    public CountryListFactory() {
        super(0);
    }

    @Override
    public final List<Region> invoke() {
        final Iterable regionCodes = PhoneRegionUtils.getSupportedRegions();
        // The list is presized to the source size, or to 10 when the source is not a Collection.
        final Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(regionCodes, 10));
        final Iterator iterator = regionCodes.iterator();
        while (iterator.hasNext()) {
            final String s = (String)iterator.next();
            final Object creator = Region.CREATOR;
            // A Locale with an empty language and the region code renders only the country name,
            // translated into the locale from the shared services config.
            final String displayCountry = new Locale("", s).getDisplayCountry(SupercellId.INSTANCE.getSharedServices$supercellId_release().config.getLocale());
            // libphonenumber returns 0 as the calling code for a region it does not know.
            final int countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(s);
            collection.add(new Region(displayCountry, s, countryCode));
        }
        return CollectionsKt.sortedWith(collection, new CountryComparator());
    }
}
