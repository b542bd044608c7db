package com.dh.wlzn.mellavik.entity.contract;

/**
 * Data of the discount rate response. Callers only check that it arrived.
 */
public class Discountrate {
}
