package com.velnora.lewaimai.fastdistribution.bean;

/**
 * The user agreement shown before login: a title and its HTML text.
 */
public class AgreementBean extends BaseBean {
    public AgreementData data;

    public static class AgreementData {
        public String title;
        public String content;
    }
}
