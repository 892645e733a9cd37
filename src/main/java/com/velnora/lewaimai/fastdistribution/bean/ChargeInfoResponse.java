package com.velnora.lewaimai.fastdistribution.bean;

/**
 * Reply of account/getrechargeinfo. setting is a JSON array of preset amounts, as text.
 */
public class ChargeInfoResponse extends BaseBean {
    public ChargeInfo data;

    public static class ChargeInfo {
        public String weixinzhifu_type;
        public String zhifubaozhifu_type;
        public String setting;
        public String is_open_weixin;
        public String is_open_zhifubao;
    }
}
