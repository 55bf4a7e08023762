/*
 * Turns a flat list of selected aspects into Finding API aspect filters, one per aspect name, with
 * that name's values in the order they appeared. A first pass groups the aspects by name in a
 * LinkedHashMap, so names keep the order of their first appearance. A second pass maps each group
 * to a filter. Null input gives null, and an empty list gives an empty list.
 */
package ebay.finding.filters;

import app.aspect.SelectedAspect;

import kotlin.collections.CollectionsKt;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiAspectFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FindingApiAspectFilterMapper {
    public FindingApiAspectFilterMapper() {
    }

    // Groups the selected aspects by name, one filter per name with all its values.
    public final List mapAspectFilters(List aspects) {
        ArrayList filters;
        if (aspects != null) {
            // Example: (Color, Red), (Size, M), (Color, Blue) gives Color [Red, Blue], then Size
            // [M]; a repeated value under one name is kept twice.
            Map grouped = new LinkedHashMap<>();
            for (Object aspect : (Iterable) aspects) {
                String name = ((SelectedAspect) aspect).getName();
                Object group = grouped.get(name);
                if (group == null) {
                    group = new ArrayList<>();
                    grouped.put(name, group);
                }
                ((List) group).add(aspect);
            }

            Iterable entries = (Iterable) grouped.entrySet();
            // Sized to the number of distinct names, as the output has one filter per name.
            filters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                String name = (String) entry.getKey();
                Iterable group = (Iterable) entry.getValue();
                ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(group, 10));
                for (SelectedAspect aspect : (Iterable<SelectedAspect>) group) {
                    values.add(aspect.getValue());
                }
                filters.add(new FindingApiAspectFilter(name, values));
            }
        } else {
            filters = null;
        }

        return filters;
    }
}
