/*
 * Event-bus message type whose constructor accepts a text message.
 */
package com.dh.wlzn.mellavik.entity.eventbus;

/**
 * EventBus消息实体
 */
public class MessageEvent {

    public MessageEvent(String message) {
    }
}
