/*
 * Holds the timestamp, business data, token and crc strings of a request as public fields.
 */
package com.talretec.yuepai.request;

/**
 * 基础请求参数
 */
public class BaseParamRequest {

    public String time;// 当前时间戳

    public String data;// 业务数据

    public String token;

    public String crc;
}
