package com.mellavik.entity.common;

/**
 * 地图实体类
 *
 */
public class MapParam {
}
