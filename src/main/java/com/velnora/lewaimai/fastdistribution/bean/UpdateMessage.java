package com.velnora.lewaimai.fastdistribution.bean;

/**
 * EventBus event: the order lists reload when it is posted.
 */
public class UpdateMessage {
}
