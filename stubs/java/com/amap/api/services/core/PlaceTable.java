// Stand-in for AMap's search cloud (not an AMap class): the place table amap_places.txt that the
// search and location stand-ins look places up in.
package com.amap.api.services.core;

import android.location.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceTable {
    private static List<PoiItem> places;

    private static synchronized List<PoiItem> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PlaceTable.class.getClassLoader().getResourceAsStream("amap_places.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        places.add(new PoiItem(line.split("\\|")));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return places;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    /**
     * Places whose name contains keyword, in city (name, e.g. 北京 or 北京市, or city code; "" for
     * all), and, if center is given, within radius metres of it, nearest first.
     */
    public static List<PoiItem> find(String keyword, String city, final LatLonPoint center, double radius) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : places()) {
            // A city given as an adcode or in pinyin matches nothing here, whereas AMap's search
            // takes those too. Only a citycode or the start of the Chinese city name matches.
            if (p.getTitle().contains(keyword)
                    && (city.isEmpty() || city.equals(p.getCityCode()) || p.getCityName().startsWith(city))
                    && (center == null || distance(center, p.getLatLonPoint()) <= radius)) {
                found.add(p);
            }
        }
        if (center != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distance(center, a.getLatLonPoint()), distance(center, b.getLatLonPoint()));
                }
            });
        }
        return found;
    }

    public static PoiItem nearest(LatLonPoint point) {
        return find("", "", point, Double.MAX_VALUE).get(0);
    }

    public static String formatAddress(PoiItem p) {
        String province = p.getProvinceName().equals(p.getCityName()) ? "" : p.getProvinceName();
        return province + p.getCityName() + p.getAdName() + p.getSnippet();
    }
}
