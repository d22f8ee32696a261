// Stand-in for achartengine's point style (org.achartengine.chart.PointStyle).
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
