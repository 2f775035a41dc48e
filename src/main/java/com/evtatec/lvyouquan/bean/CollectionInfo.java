/*
 * Serializable type with no members; instances carry no data.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class CollectionInfo implements Serializable{
}
