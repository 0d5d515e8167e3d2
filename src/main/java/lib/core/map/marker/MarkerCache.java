package lib.core.map.marker;

import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers of the POI search results, at the same positions as the visible result rows.
 */
public class MarkerCache {
    public static final List<Marker> markers = new ArrayList<>();
}
