/* Stand-in for the AMap SDK's POI servers: keyword search in the data file amap-pois.csv (Beijing places). */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiData {
    private static List<PoiItem> all;

    /** POIs whose name or address contains the keyword; a city limit outside Beijing finds none. */
    public static List<PoiItem> search(String keyword, String city, boolean cityLimit) {
        List<PoiItem> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        if (cityLimit && city != null && !city.isEmpty() && !city.equals("010") && !city.startsWith("北京")) {
            return found;
        }
        String key = keyword.trim().toLowerCase();
        for (PoiItem item : all()) {
            // A plain case-insensitive substring test on title or snippet, in file order, with no
            // ranking or paging as the AMap search service applies.
            if (item.getTitle().toLowerCase().contains(key) || item.getSnippet().toLowerCase().contains(key)) {
                found.add(item);
            }
        }
        return found;
    }

    private static synchronized List<PoiItem> all() {
        if (all == null) {
            List<PoiItem> items = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PoiData.class.getResourceAsStream("/amap-pois.csv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\\|");
                    items.add(new PoiItem(f[0], f[1], new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]))));
                }
            } catch (IOException e) {
                throw new IllegalStateException("amap-pois.csv", e);
            }
            all = items;
        }
        return all;
    }
}
