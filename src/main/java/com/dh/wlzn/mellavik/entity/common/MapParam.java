package com.dh.wlzn.mellavik.entity.common;

/**
 * 地图实体类
 *
 */
public class MapParam {
}
