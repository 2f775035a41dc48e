/*
 * Adds a list of user destinations, each only a name, to whatever BaseBean carries; the list is
 * null until set.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UserDestinationListBean extends BaseBean implements Serializable {

    public List<UserDestination> UserDestinationList;

    public static class UserDestination implements Serializable{
        public String DestinationName;

    }
}
