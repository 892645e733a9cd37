/*
 * Read from a balance reply: data.rows holds the page's items, while errcode and errmsg come from
 * BaseBean.
 */
package com.velnora.lewaimai.fastdistribution.bean;

import java.util.ArrayList;

/**
 * One page of balance changes.
 */
public class BalanceDetailResponse extends BaseBean {
    public BalanceDetailData data;

    public static class BalanceDetailData {
        public ArrayList<BalanceDetailBean> rows;
    }
}
