/*
 * Produces the sectioned data behind the region list as pairs of a header and its rows. An
 * optional pinned group titled with the localized current-location text holds the supported region
 * whose code equals the query. It is followed by one group per section, in the order the sections
 * first appear in the adapter's supported regions.
 */
package app.error;

import app.error.RegionListDialogFragment.RegionListAdapter;
import app.error.RegionListDialogFragment.RegionListItem.PinnedRegionHeaderItem;
import app.error.RegionListDialogFragment.RegionListItem.PinnedRegionItem;
import app.error.RegionListDialogFragment.RegionListItem.RegionHeaderItem;
import app.error.RegionListDialogFragment.RegionListItem.RegionItem;
import app.util.Region;
import com.sellerex.id.SupercellId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegionGroupingProvider extends Lambda<List<? extends Pair<? extends RegionHeaderItem, ? extends List<? extends RegionItem>>>>
        implements Function0<List<? extends Pair<? extends RegionHeaderItem, ? extends List<? extends RegionItem>>>> {
    public final RegionListAdapter adapter;
    public final String query;

    public RegionGroupingProvider(final RegionListAdapter adapter, final String query) {
        super(0);
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public final List<Pair<RegionHeaderItem, List<RegionItem>>> invoke() {
        final String query = this.query;
        Region currentRegion = null;
        Object found = null;
        // A null query skips the search, so no pinned group is built.
        if (query != null) {
            final Iterator iterator = this.adapter.getSupportedRegions().iterator();
            while (iterator.hasNext()) {
                final Object next = iterator.next();
                // The match is exact and case-sensitive on the region code, and the first matching
                // region wins.
                if (Objects.equals(((Region)next).code, query)) {
                    found = next;
                    break;
                }
            }
            // If nothing matched, found stays null and the pinned part is an empty list.
            currentRegion = (Region)found;
            found = currentRegion;
        }
        // The matching region, if any, is listed first under its own header
        final List currentLocation = found != null
                ? CollectionsKt.listOf(new Pair(new PinnedRegionHeaderItem(SupercellId.INSTANCE.getSharedServices$supercellId_release().localization
                .getText("region_selection_current_location")), CollectionsKt.listOf(new PinnedRegionItem(currentRegion))))
                : (List)EmptyList.INSTANCE;
        // LinkedHashMap keeps the order in which sections are first seen: regions with sections A,
        // B, A give A holding the first and third regions, then B holding the second.
        final Map map = new LinkedHashMap();
        for (final Object next : this.adapter.getSupportedRegions()) {
            final String section = ((Region)next).getSection();
            // A null section is a valid key here and forms its own group.
            Object list = map.get(section);
            if (list == null) {
                list = new ArrayList();
                map.put(section, list);
            }
            ((List)list).add(next);
        }
        final Collection groups = new ArrayList(map.size());
        for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            final RegionHeaderItem regionHeaderItem = new RegionHeaderItem((String)entry.getKey());
            final Iterable iterable = (Iterable)entry.getValue();
            // Each section's rows are presized to the region count of that section.
            final Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (final Region region : (Iterable<Region>)iterable) {
                items.add(new RegionItem(region));
            }
            groups.add(new Pair(regionHeaderItem, items));
        }
        // The pinned group comes first, and the pinned region is still listed again inside its own
        // section.
        return CollectionsKt.plus(currentLocation, groups);
    }
}
