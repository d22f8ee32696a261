// Stand-in for achartengine's chart view (org.achartengine.GraphicalView): draws a line chart with
// the framework's Canvas: title, axes with evenly spaced labels, an optional grid, and each series
// as a line through its points.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Zooming, panning and a legend are absent here, and the margins are a fixed 40 pixels;
 * achartengine's view uses the renderer's margins and draws a legend by default.
 */
public class GraphicalView extends View {
    private static final int MARGIN = 40;
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = MARGIN, top = MARGIN, right = getWidth() - MARGIN / 2f, bottom = getHeight() - MARGIN;
        if (right <= left || bottom <= top) {
            return;
        }
        // The axis range is read straight from the renderer; achartengine works it out from the
        // series when the renderer leaves it unset.
        double xMin = renderer.getXAxisMin(), xSpan = Math.max(renderer.getXAxisMax() - xMin, 1e-9);
        double yMin = renderer.getYAxisMin(), ySpan = Math.max(renderer.getYAxisMax() - yMin, 1e-9);
        paint.setTextSize(MARGIN / 3f);
        paint.setColor(renderer.getLabelsColor());
        canvas.drawText(renderer.getChartTitle(), left, top / 2, paint);
        canvas.drawText(renderer.getXTitle(), (left + right) / 2, getHeight() - 4, paint);
        canvas.drawText(renderer.getYTitle(), 2, top - 4, paint);
        for (int i = 0; i < renderer.getXLabels(); i++) {
            float x = left + (right - left) * i / Math.max(renderer.getXLabels() - 1, 1);
            canvas.drawText(String.valueOf(Math.round(xMin + xSpan * (x - left) / (right - left))), x, bottom + MARGIN / 2f, paint);
            if (renderer.isShowGrid()) {
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        for (int i = 0; i < renderer.getYLabels(); i++) {
            float y = bottom - (bottom - top) * i / Math.max(renderer.getYLabels() - 1, 1);
            canvas.drawText(String.format("%.1f", yMin + ySpan * (bottom - y) / (bottom - top)), 2, y, paint);
            if (renderer.isShowGrid()) {
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(s);
            paint.setColor(r.getColor());
            paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            float px = 0, py = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (series.getX(i) - xMin) / xSpan * (right - left));
                float y = (float) (bottom - (series.getY(i) - yMin) / ySpan * (bottom - top));
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                // Only CIRCLE points are drawn; the library's other point styles draw nothing
                // here.
                if (r.getPointStyle() == PointStyle.CIRCLE) {
                    canvas.drawCircle(x, y, 4, paint);
                }
                px = x;
                py = y;
            }
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
