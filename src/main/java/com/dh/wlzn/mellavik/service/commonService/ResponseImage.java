/*
 * Holds the parsed reply that ImageAdvertisementService reads: a message, a numeric state and a
 * list of image entries.
 */
package com.dh.wlzn.mellavik.service.commonService;

import com.dh.wlzn.mellavik.entity.ImageAdvertisement;

import java.io.Serializable;
import java.util.List;

public class ResponseImage implements Serializable {

    public String Msg;

    public int State;

    public List<ImageAdvertisement> Data;
}
