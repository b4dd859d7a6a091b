/*
 * Application subclass used as process-wide shared state. At startup it initializes the Baidu map
 * SDK and creates one location client. It holds a login key and driver id, the latest location in
 * two forms, and four status strings for other components to read and write. Every field starts
 * null and is neither synchronized nor saved, so values last only while the process lives.
 */
package com.example.myaplication;

import android.annotation.SuppressLint;
import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

@SuppressLint("SdCardPath")
public class MyAplication extends Application{
	/**
	 * Public and null until onCreate has run; callers reach it directly rather than through an
	 * accessor.
	 */
	public LocationClient mLocationClient = null;
	private BDLocation location;
	private String key;
	private String driver_id;
	/**
	 * Separate from location: one is the SDK's location result, the other a bare
	 * latitude/longitude pair, and nothing here keeps the two in step.
	 */
	private LatLng loction;
	private String didiStatus;
	private String daiStatus;
	private String zuStatus;
	private String baoStatus;
	
	public String getDidiStatus() {
		return didiStatus;
	}
	public void setDidiStatus(String didiStatus) {
		this.didiStatus = didiStatus;
	}
	public String getDaiStatus() {
		return daiStatus;
	}
	public void setDaiStatus(String daiStatus) {
		this.daiStatus = daiStatus;
	}
	public String getZuStatus() {
		return zuStatus;
	}
	public void setZuStatus(String zuStatus) {
		this.zuStatus = zuStatus;
	}
	public String getBaoStatus() {
		return baoStatus;
	}
	public void setBaoStatus(String baoStatus) {
		this.baoStatus = baoStatus;
	}
	public LatLng getLoction() {
		return loction;
	}
	public void setLoction(LatLng loction) {
		this.loction = loction;
	}
	public BDLocation getLocation() {
		return location;
	}
	public void setLocation(BDLocation location) {
		this.location = location;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	
	@Override
	public void onCreate(){
		// The SDK is initialized with the application context before the location client is
		// created, and both happen before super.onCreate.
		SDKInitializer.initialize(getApplicationContext());
		mLocationClient = new LocationClient(getApplicationContext());
		super.onCreate();
	}
	@Override
    public void onLowMemory() {
        super.onLowMemory();
        
    }
}
