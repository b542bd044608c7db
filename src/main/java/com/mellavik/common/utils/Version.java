package com.mellavik.common.utils;

public class Version {
}
