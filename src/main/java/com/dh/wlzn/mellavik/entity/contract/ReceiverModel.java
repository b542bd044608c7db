/*
 * Adds nothing to BaseModel, so a receiver is described only by the inherited name, phone and
 * address.
 */
package com.dh.wlzn.mellavik.entity.contract;

public class ReceiverModel extends BaseModel{
}
