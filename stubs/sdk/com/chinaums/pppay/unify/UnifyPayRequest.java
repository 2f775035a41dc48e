// Stand-in for ChinaUMS's pay request (com.chinaums.pppay.unify.UnifyPayRequest): the channel and the order data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
