package com.baidu.mapapi.model;

/**
 * Stand-in for the map SDK's position type: MyAplication only holds one.
 */
public class LatLng {
}
