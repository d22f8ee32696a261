// Stand-in for Amazon Maps' overlay (com.amazon.geo.maps.Overlay): something a MapView draws over
// the map. The base draws nothing and asks for no further frame.
package com.amazon.geo.maps;

import android.graphics.Canvas;

public abstract class Overlay {
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        return false;
    }
}
