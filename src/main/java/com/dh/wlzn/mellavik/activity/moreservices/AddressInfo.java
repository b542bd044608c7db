/*
 * Holds one geocoded place: its coordinates and its returned address.
 */
package com.dh.wlzn.mellavik.activity.moreservices;

class AddressInfo
{

    public double latitude;
    public double longitude;
    public String name;
}
