package com.zenvevia.amp.lib.map.parking;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.AmpMapView;
import com.zenvevia.amp.lib.map.MyPoint;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingLot;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService.ParkingButtonInfo;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService.ParkingDetails;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Map view that draws the fill level of each parking lot on the map image
 * and opens a lot's details when its button area is touched.
 */
public class ParkingMapView extends AmpMapView 
{
	private ArrayList<ParkingButtonInfo> infoButtons;
	public static class TextLayer
	{
	
		public MyPoint getPoint() 
		{
			return point;
		}
		public void setPoint(MyPoint point) 
		{
			this.point = point;
		}
		String text;
		MyPoint point;
		Paint paint;
		boolean flashing;
		public TextLayer(String text, MyPoint point, Paint paint,
				boolean flashing) 
		{
			super();
			this.text = text;
			this.point = point;
			this.paint = paint;
			this.flashing = flashing;
		}
		
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
		public Paint getPaint() {
			return paint;
		}
		public void setPaint(Paint paint) {
			this.paint = paint;
		}
		public boolean isFlashing() {
			return flashing;
		}
		public void setFlashing(boolean flashing) {
			this.flashing = flashing;
		}
	}
	
	private AbstractParkingMapActivity mCtx;
	private final float TEXT_SIZE = 28;
	private Map<Integer, ParkingDetails> mapInfo;
	private static Handler mHandler;
	@Inject
	NavigationManager navManager;
    private boolean currentFlash = false;
	List<TextLayer> texts;
    /**
     * Flips the flash phase and redraws every 1000 ms, so "FULL" shows for one second and hides
     * for the next. It reposts itself, so it runs until removed.
     */
    private Runnable mFlashTask = new Runnable() {
    	public void run() { 
    		currentFlash = !currentFlash;
    		invalidate(); // call onDraw
    		mHandler.postDelayed(this, 1000L);
    	}
    };

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mHandler.removeCallbacks(mFlashTask);
		mHandler.postDelayed(mFlashTask, 0);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		mHandler.removeCallbacks(mFlashTask);
		super.onDetachedFromWindow();
	}

	/**
	 * Creates the view for the map area between the given min and max corners.
	 */

	public ParkingMapView(AbstractParkingMapActivity context, List<ParkingLot> lots, Map<Integer, ParkingDetails> parkingDetails, ArrayList<ParkingButtonInfo> infoButtons,
			AmpLocation minCorner, AmpLocation maxCorner,  boolean enableRecentrageOnRotation, boolean zoomControlEnabled) 
	{
		super(context, minCorner, maxCorner, enableRecentrageOnRotation, zoomControlEnabled);		

		context.getComponent().inject(this);
		setupMapView(context, lots, parkingDetails, infoButtons,enableRecentrageOnRotation, zoomControlEnabled);
	}
	
	public ParkingMapView(AbstractParkingMapActivity context, List<ParkingLot> lots, Map<Integer, ParkingDetails> parkingDetails, ArrayList<ParkingButtonInfo> infoButtons, boolean enableRecentrageOnRotation, boolean zoomControlEnabled) 
	{
		super(context, new AmpLocation(0, 0), new AmpLocation(0, 0), enableRecentrageOnRotation, zoomControlEnabled);	
		
		context.getComponent().inject(this);
		setupMapView(context, lots, parkingDetails, infoButtons, enableRecentrageOnRotation, zoomControlEnabled);
	}
	
	private void setupMapView(AbstractParkingMapActivity context, List<ParkingLot> lots, Map<Integer, ParkingDetails> parkingDetails, ArrayList<ParkingButtonInfo> infoButtons,
			 boolean enableRecentrageOnRotation, boolean zoomControlEnabled) 
	{
		this.mCtx = context;
		mapInfo = parkingDetails;
		this.infoButtons = infoButtons;
		
		/*
		 * Populate the Paint for the text to show the percentage full for each
		 * ParkingLot with a unique color defined from the ParkingService
		 */
		
		texts = populateLayers(lots);
		
		// The handler is static and shared by every instance; it is created on the first setup,
		// bound to the looper of the calling thread.
		if(mHandler == null)
			mHandler = new Handler();
		// Drop any queued copy of this view's flash task before posting, so only one toggle loop
		// runs and the flash keeps a one-second period.
		mHandler.removeCallbacks(mFlashTask);
		mHandler.postDelayed(mFlashTask, 0);
	}
	
	private List<TextLayer> populateLayers(
			List<ParkingLot> lots) 
	{
		
		List<TextLayer> ret = new ArrayList<ParkingMapView.TextLayer>();
		
		for(ParkingLot lot : lots)
		{
			LOG.INSTANCE.d("have a lot with id: " + lot.getItemId());
			ParkingDetails lotPD = mapInfo.get(lot.getItemId());
			
			// Lots without details get no label.
			if(lotPD != null)
			{
				MyPoint p = new MyPoint(lotPD.getParkingXVal(), lotPD.getParkingYVal());
				Paint paint = new Paint();
				paint.setTextSize(TEXT_SIZE);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				
				String text = null;
				boolean flashing = false;
				//if the parking spot is full, then show a flashing "FULL" in red
				//otherwise show the percent full in the lot's color
				
				if(lot.getPercentFull() == 100)
				{
					paint.setColor(Color.RED);
					text = "FULL";
					flashing = true;
				}
				else
				{
					paint.setColor(lotPD.getParkingColor());
					text = Integer.toString(lot.getPercentFull()) + "%";
				}
				
				ret.add(new TextLayer(text, p, paint, flashing));
			}
			else
				LOG.INSTANCE.d("didnt find a match for id=" + lot.getItemId());
			
		}
		
		return ret;
	}

	/**
	 * Draws the map and then each text layer at its canvas position.
	 */

	@Override
	protected void onDraw(Canvas canvas) 
	{
		
		super.onDraw(canvas);

		// Labels are skipped until the map image is available.
		if(getMapImage() != null)
		{
			
			//try and draw each text layer added
			for(TextLayer layer : texts)
				addTextLayer(canvas, layer.getText(), pxlToCvs(layer.getPoint()), layer.getPaint(), layer.isFlashing());
						
		}
	}
	
	public Rect rectForButton(ParkingButtonInfo p)
	{
		// Button bounds are in map-image pixels; converting both corners to canvas space keeps the
		// hit area aligned under pan and zoom.
		MyPoint topLeft = pxlToCvs(new MyPoint(p.getTopLeftX(), p.getTopLeftY()));
		MyPoint endPt = pxlToCvs(new MyPoint(p.getTopLeftX() + p.getWidth(), p.getTopLeftY() + p.getHeight()));
				
		return new Rect((int)topLeft.x, (int)topLeft.y, (int)endPt.x, (int)endPt.y);
	}
	
	public boolean pointInRect(MyPoint a, Rect b)
	{
		// Strict comparisons, so a touch exactly on an edge is a miss.
		return a.x > b.left && a.x < b.right && a.y > b.top && a.y < b.bottom;
    }
	/**
	 * Adds text to the MapView
	 * @param txt 
	 * 				Text to add
	 * @param coords 
	 * 				Coordinate location of the text
	 * @param tp 
	 * 				Paint to use to write the text
	 * @param isFlashing
	 * 				Whether the text is only drawn in the "on" phase of the flash
	 */
	public void addTextLayer(Canvas canvas, String txt, MyPoint coords, Paint tp, boolean isFlashing)
	{
		// Non-flashing text is always drawn; flashing text only in the "on" phase.
		if(!isFlashing
		|| (isFlashing
		&& currentFlash))
		{
			// Scales the base size by zoom, e.g. 28 at zoom 1.5 gives 42. This changes the layer's
			// own Paint on every draw.
			tp.setTextSize((float)(TEXT_SIZE * getCurrentZoom()));
			canvas.drawText(txt, (float)coords.x, (float)coords.y, tp);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		final int action = event.getAction();
		final int x = (int) event.getX();
        final int y = (int) event.getY();
        
        switch(action)
        {
        	// Only ACTION_DOWN opens details. Every button containing the touch starts its
        	// activity, so overlapping buttons each launch one.
        	case MotionEvent.ACTION_DOWN:
        	{
        		LOG.INSTANCE.d("Touched " + x + "," + y);
        		for(ParkingButtonInfo pbi : infoButtons)
        		{
        			ParkingLot pl = mCtx.allLots.get(pbi.getItemId());
        			// Lots missing from allLots, or with a percent of -1, are not tappable.
        			if(pl != null 
        			&& pl.getPercentFull() != -1)
        			{
            			Rect barRect = rectForButton(pbi);	 

        				if(pointInRect(new MyPoint(x, y), barRect))
        				{	
    						LOG.INSTANCE.d("touched rect with y " + pbi.getTopLeftY());
    						Intent intent = navManager.getIntentForItemId(pbi.getItemId());

    						if(intent != null)
    						{
    							intent.putExtra("parkingPercentFull", pl.getPercentFull());
    							mCtx.startActivity(intent);
    						}
        				}
        			}
        		}
        	}
        }
        
        // The event always goes on to the base view, even after a button was hit.
        return super.onTouchEvent(event);
	}
	
}
