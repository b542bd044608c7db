package com.mellavik.common.utils.pay;

public class Alipay {
}
