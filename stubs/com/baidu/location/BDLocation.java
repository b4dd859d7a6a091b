package com.baidu.location;

/**
 * Stand-in for the location SDK's fix: MyAplication only holds one.
 */
public class BDLocation {
}
