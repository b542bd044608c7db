package com.dh.wlzn.mellavik.view.wheel;

/**
 * Helpers of the wheel views. FillContractFragment imports this class but calls none of it.
 */
public class Util {
}
