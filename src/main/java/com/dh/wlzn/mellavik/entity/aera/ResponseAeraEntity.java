/*
 * Wraps a list of top-level AeraEntity nodes together with an integer State and a Msg string.
 */
package com.dh.wlzn.mellavik.entity.aera;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的地址区域bean对象
 *
 */
public class ResponseAeraEntity implements Serializable {

	public List<AeraEntity> Data;

	public String Msg;

	public int State;
}
