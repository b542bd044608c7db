package com.dh.wlzn.mellavik.common.utils;

import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel;

import java.util.Comparator;

/** Orders a line's price tiers by ascending quantity. */
public class ComparatorImpl implements Comparator<Pricemodel> {

    @Override
    public int compare(Pricemodel a, Pricemodel b) {
        return Double.compare(a.getQuantity(), b.getQuantity());
    }
}
