package com.dh.wlzn.mellavik.entity.contract;

/**
 * Form posted by ContractService's price-back and cancel calls.
 */
public class BackOrderPrice {
}
