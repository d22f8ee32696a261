/*
 * Holds one map point: its coordinates, a smoothed bearing, distance, keywords, icon and pin
 * settings, rank and name. It implements the clustering library's ClusterItem, so getPosition
 * places it on the map, and Serializable, so it can travel in an intent or a bundle. Bearings are
 * kept in a ten-slot ring buffer that getAverageBearing averages.
 */
package com.zenvevia.amp.lib.map;

import android.location.Location;

import com.zenvevia.amp.lib.util.LOG;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AmpLocation implements Serializable, ClusterItem {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -791076746420388907L;

    private double latitude;
    private double longitude;
    private float bearing;
    private float distance;
    /**
     * Ring buffer of the last ten bearings, allocated only by the four-argument constructor.
     */
    private float[] bearingBuffer;
    private int bufferIndex;
    private List<String> keywords;
    private String iconPath;
    private String mapPinPath;
    /**
     * Defaults to 32; setMapPinWidth ignores zero and negative widths.
     */
    private int mapPinWidth = 32;
    private int itemId;
    private int rank;
    private String name;

    public AmpLocation(double latitude, double longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public AmpLocation(String name, float latitude, float longitude, int itemId){
        this.name = name;
        // Float coordinates are widened to double here.
        this.latitude = latitude;
        this.longitude = longitude;
        this.itemId = itemId;
        this.bearingBuffer = new float[10];
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setItemId(int itemId){
        this.itemId = itemId;
    }

    public int getItemId(){
        return this.itemId;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
        // Writes into the current slot, then moves the index forward and wraps it at the buffer
        // length, so the eleventh bearing overwrites slot 0.
        this.bearingBuffer[bufferIndex] = bearing;
        bufferIndex = bufferIndex + 1;
        if(bufferIndex >= bearingBuffer.length){
            bufferIndex = 0;
        }
    }

    public float getAverageBearing(){
        float total = 0f;
        int count = 0;
        float average = 0f;
        for(float f: bearingBuffer){
            // Zero slots are counted as empty, so a bearing of exactly 0 is left out. For example,
            // with 90 and 100 stored and every other slot at 0, the total is 190 and the count is
            // 2, giving 95.
            if(f != 0f){
                total += f;
                count++;
            }
        }
        if(count > 0){
            // If every slot is zero, the average stays 0.
            average = total / count;
        }
        LOG.INSTANCE.d("name: " + name + " total:" + total + " count:" + count + " average:" + average);
        return average;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    /** Distance to the given location in miles. */
    public double getDistanceToLocation(Location location) {
    	// The provider string is only a label and plays no part in the distance.
    	Location loc = new Location("null");
    	loc.setLatitude(getLatitude());
    	loc.setLongitude(getLongitude());
    	double distanceMeters = location.distanceTo(loc);
    	// There are 1609.344 metres in a mile, so 3218.688 m becomes 2.0.
    	return distanceMeters / 1609.344;
    }

    public Location getLocation() {
        Location location = new Location("none");
        location.setLatitude(this.latitude);
        location.setLongitude(this.longitude);
        return location;
    }

    public void addKeyword(String keyword) {
        if (keywords == null) {
            keywords = new ArrayList<String>();
        }
        // Null and duplicate keywords are skipped; contains does a linear scan.
        if (keyword != null && !keywords.contains(keyword)) {
            keywords.add(keyword);
        }
    }

    public List<String> getKeywords() {
        if (keywords == null) {
            keywords = new ArrayList<String>();
        }
        // Returns the live list, so a caller's changes alter this object.
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        if (keywords != null) {
            // Stores the caller's list reference; passing null keeps the current list.
            this.keywords = keywords;
        }
    }

    public void setIconPath(String iconPath){
        this.iconPath = iconPath;
    }

    public String getIconPath() {
        return this.iconPath;
    }

	@Override
	public LatLng getPosition() {
		return new LatLng(latitude, longitude);
	}  

	public void setMapPinPath(String mapPinPath) {
		this.mapPinPath = mapPinPath;
	} 

	public String getMapPinPath() {
		return mapPinPath;
	}
	
    public void setMapPinWidth(int mapPinWidth) {
        if(mapPinWidth > 0){
            this.mapPinWidth = mapPinWidth;
        }
    }
    
    public int getMapPinWidth() {
        return this.mapPinWidth;
    }
    
    public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
