/*
 * Result object with status strings and a list of nested entries, each holding substation ID and
 * name plus start city ID and name.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class SubStationInfo implements Serializable{

	public String IsSuccess;
	public String ErrorCode;
	public String ErrorMsg;
	public List<SubstationList> SubstationList;

	public static class SubstationList implements Serializable{

		public String SubstationId;
		public String SubstationName;
		public String StartCityId;
		public String StartCityName;
	}
}
