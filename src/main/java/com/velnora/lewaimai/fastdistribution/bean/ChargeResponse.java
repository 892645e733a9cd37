/*
 * Wraps the recharge payment in data under the BaseBean envelope; every field is kept as text, the
 * amount included.
 */
package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Reply of account/recharge: the pending recharge payment.
 */
public class ChargeResponse extends BaseBean {
    public ChargeData data;

    public static class ChargeData {
        public String order_no;
        public String url;
        public String wxapp_id;
        public String paytype;
        public String order_id;
        public String pay_money;
    }
}
