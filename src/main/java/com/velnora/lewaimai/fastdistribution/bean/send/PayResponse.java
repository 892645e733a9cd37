package com.velnora.lewaimai.fastdistribution.bean.send;

import com.velnora.lewaimai.fastdistribution.bean.BaseBean;

/**
 * Reply of order/pay for an online channel: the payment to open and to poll.
 */
public class PayResponse extends BaseBean {
    public PayData data;

    public static class PayData {
        public String order_no;
        public String url;
        public String wxapp_id;
        public String paytype;
        public String order_id;
        public String pay_money;
        public String order_pay_id;
    }
}
