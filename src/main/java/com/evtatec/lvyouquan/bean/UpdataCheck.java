/*
 * Holds the app update check result; NewVersion is typed Object, so readers must cast or convert
 * it, and IsSuccess is text.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 检查APP更新
 */
public class UpdataCheck implements Serializable {

    /**
     * Description : 升级中定义变量
     * URL : 升级中定义的链接
     */

    public Object NewVersion;
    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
}
