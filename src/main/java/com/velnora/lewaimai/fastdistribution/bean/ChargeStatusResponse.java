package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Status of a payment: "0" paid, "1" waiting, "2" failed, "3" closed.
 */
public class ChargeStatusResponse extends BaseBean {
    public ChargeStatus data;

    public static class ChargeStatus {
        public String status;
    }
}
