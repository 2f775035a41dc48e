package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

//{
//	"IsSuccess": "true",
//	"ErrorMsg": "",
//	"ProductTransaction": {
//		"Text": "我的浏览记录",
//		"Value": "MyProductBrowse"
//    },
//	"TotalCount": 10,
//	"ProductList": [{
//		"Id": "865b2206-44b1-41c1-b2e1-4edb3f040cf0",
//		"Name": "曼谷五天探索之旅",
//		"MarketPrice": 3499.00,
//		"SalePrice": 1999.00,
//		"ShowTransaction": {
//			"Text": "",
//			"Value": "1"
//		},
//		"ProductTransaction": {
//			"Text": "国内长线-亚洲-泰国",
//			"Value": "InternalLongLineAsiaThelad"
//		},
//		"IsSelf":true
//	}]
//}
public class MyProductBrowseInfo  implements Serializable{

    /**
     * Pinned, so adding or removing fields keeps older serialized copies readable.
     */
    private static final long serialVersionUID = 1L;
    public String IsSuccess;
    public String ErrorMsg;
    public String ErrorCode;
    public ProductTransaction ProductTransaction;
    /**
     * A number in the sample above (10) but held as text; parse before use.
     */
    public String TotalCount;
    public List<ProductList> ProductList;

    public static class ProductTransaction implements Serializable {
        public String Text;
        public String Value;
    }

    public static class ShareInfo implements Serializable {

        public String Title;
        public String Desc;
        public String Url;
        public String Pic;
        public String ProductId;
        public String SubstationId;
        /**
         * Declared as Object, so whatever is stored here must itself be Serializable or writing
         * this class fails.
         */
        public Object IMProductMsgValue;
    }
}
