/*
 * Builds a one-series line chart of a track's average speed per elapsed minute. execute walks the
 * track points in order and averages the speeds within each whole minute since the track start. It
 * saves a point when a later minute begins, plus one for the last minute, and takes the axis
 * ranges from the highest minute and the highest average. The renderer and dataset come from the
 * AbstractChart helpers.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.content.Context;
import android.graphics.Color;

import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class SpeedChart extends AbstractChart {

	private Track mTrack;
	
	public SpeedChart(Track track) {
		super();
		
		mTrack = track;
	}

	@Override
	public GraphicalView execute(Context context) {
		String[] titles = new String[] { "Speed" };
		List<Double> minutesList = new ArrayList<Double>();
		List<Double> speedList = new ArrayList<Double>();
		int maxMinutes=0;
		double avgSpeed = 0;
		double maxSpeed = 0;
		int numPoints=0;
		boolean firstPoint=true;

		for(TrackPoint p : mTrack.getPoints() ) {
			// offset is the number of seconds between the track start
			// and this point
			double offset = (p.getTime().getTime()/1000.0) - (mTrack.getStartTime().getTimeInMillis()/1000.0);
			
			// convert offset to minutes
			int minutes = (int) Math.floor( offset / 60 );
			
			LOG.INSTANCE.d( "Elapsed time is " + offset + " elapsed minutes is " + minutes );
			
			// if we have moved into a new minute, save the data point
			if (minutes>maxMinutes){ 
				LOG.INSTANCE.d( "New data point saving x=" + minutes + " y=" + avgSpeed );
				
				minutesList.add( new Double(minutes) );
				speedList.add( avgSpeed );
			
				if (avgSpeed > maxSpeed) {
					maxSpeed = avgSpeed;
				}
				maxMinutes = minutes;
				avgSpeed = 0;
				numPoints = 0;
			}		

			LOG.INSTANCE.d( "Recalculating average with new speed " + p.getSpeed() );
			if(firstPoint==false){
				if(numPoints>0){
					// Running mean: the new average is (old average × n + speed) / (n + 1).
					avgSpeed = ((avgSpeed*numPoints)+p.getSpeed())/(numPoints+1);
				} else {
					avgSpeed = p.getSpeed();
				}
				numPoints++;
			} else {
				// ignore the first speed since it is likely to be anomalously high
				firstPoint=false;
			}
		}
		
		// save the data point for the final, possibly partial, minute
		if (numPoints > 0) {
			LOG.INSTANCE.d( "Final data point saving x=" + (maxMinutes + 1) + " y=" + avgSpeed );
			minutesList.add( new Double(maxMinutes + 1) );
			speedList.add( avgSpeed );
			if (avgSpeed > maxSpeed) {
				maxSpeed = avgSpeed;
			}
			// Raised so the x range and label count cover the final point.
			maxMinutes = maxMinutes + 1;
		}

		List<List<Double>> x = new ArrayList<List<Double>>();
		x.add(minutesList);
		List<List<Double>> y = new ArrayList<List<Double>>();
		y.add(speedList);

		int length = 1;
		int[] colors = new int[length];
		colors[0] = Color.BLUE;
		PointStyle[] styles = new PointStyle[length];
		styles[0] = PointStyle.CIRCLE;
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);

		int nr = renderer.getSeriesRendererCount();
		for (int i = 0; i < nr; i++) {

			XYSeriesRenderer r = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			r.setFillPoints(true);
		}

		LOG.INSTANCE.d( "Plotting x from 0 to " + maxMinutes );
		LOG.INSTANCE.d( "Plotting y from 0 to " + maxSpeed );
		// Axes run from 0 to maxMinutes+1 and from 0 to maxSpeed+1; the speeds are plotted as
		// stored under the Mph label.
		setChartSettings(renderer, "Speed", "Minutes", "Mph", 0,
				maxMinutes + 1,
				0,
				maxSpeed + 1, Color.LTGRAY, Color.GRAY);
		// One x label per minute across the range.
		renderer.setXLabels(maxMinutes + 1);
		renderer.setYLabels(5);
		renderer.setShowGrid(true);

		return ChartFactory.getLineChartView(context,
				buildDataset(titles, x, y), renderer);
	}

	@Override
	public String getName() {
		return "Speed";
	}

	@Override
	public String getDesc() {
		return "Speed";
	}
	
}
