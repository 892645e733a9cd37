package com.velnora.lewaimai.fastdistribution.bean.send;

import com.velnora.lewaimai.fastdistribution.bean.BaseBean;

/**
 * Reply of order/orderPaytype: the balance and which online channels are open ("1" = open).
 */
public class PayTypeResponse extends BaseBean {
    public PayTypeData data;

    public static class PayTypeData {
        public String balance;
        public String is_open_weixin;
        public String weixinzhifu_type;
        public String is_open_zhifubao;
        public String zhifubaozhifu_type;
    }
}
