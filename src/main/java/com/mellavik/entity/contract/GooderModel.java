package com.mellavik.entity.contract;

/**
 * Adds nothing to BaseModel; only its type differs from ReceiverModel.
 */
public class GooderModel extends BaseModel{
}
