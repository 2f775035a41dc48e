// Stand-in for UnionPay's SE pay-info answer codes (com.unionpay.UPSEInfoResp), as the repo's com/unionpay/b/f_2 reads them.
package com.unionpay;

public class UPSEInfoResp {
    public static final String ERROR_TIMEOUT = "timeout";
}
