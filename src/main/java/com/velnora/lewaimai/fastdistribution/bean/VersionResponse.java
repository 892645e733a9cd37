package com.velnora.lewaimai.fastdistribution.bean;

/**
 * The newest app version the server offers, with its download address and notes.
 */
public class VersionResponse extends BaseBean {
    public VersionData data;

    public static class VersionData {
        public String version;
        public String url;
        public String content;
    }
}
