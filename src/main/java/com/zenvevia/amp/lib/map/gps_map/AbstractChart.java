package com.zenvevia.amp.lib.map.gps_map;

import android.content.Context;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * Base of the map's line charts: builds the series renderer, the axes and the data set that a
 * subclass's execute() hands to the chart factory.
 */
public abstract class AbstractChart {

    public abstract GraphicalView execute(Context context);

    public abstract String getName();

    public abstract String getDesc();

    /** One series renderer per color, with the point style at the same index. */
    protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        for (int i = 0; i < colors.length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle,
                                    double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
        renderer.setChartTitle(title);
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
    }

    /** One series per title, pairing the x and y values at the same index. */
    protected XYMultipleSeriesDataset buildDataset(String[] titles, List<List<Double>> xValues, List<List<Double>> yValues) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        for (int i = 0; i < titles.length; i++) {
            XYSeries series = new XYSeries(titles[i]);
            List<Double> xs = xValues.get(i);
            List<Double> ys = yValues.get(i);
            for (int k = 0; k < xs.size(); k++) {
                series.add(xs.get(k), ys.get(k));
            }
            dataset.addSeries(series);
        }
        return dataset;
    }
}
