/*
 * Declares an empty public class with no fields or methods.
 */
package com.dh.wlzn.mellavik.activity.map;

public class LocationService {
}
