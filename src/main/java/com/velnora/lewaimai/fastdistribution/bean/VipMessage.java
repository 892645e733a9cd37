package com.velnora.lewaimai.fastdistribution.bean;

/**
 * EventBus event: the balance may have changed, screens showing it reload.
 */
public class VipMessage {
}
