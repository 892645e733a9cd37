/*
 * Stand-in for AMap's marker: keeps its position, title and snippet; remove() takes it off its map.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private LatLng position;
    private final String title;
    private final String snippet;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        this.map = map;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        map.remove(this);
    }
}
