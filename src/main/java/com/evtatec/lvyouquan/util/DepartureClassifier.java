/*
 * Splits departure areas into three filtered copies by their districts' redirect flags, then
 * stores them on the application singleton along with the untouched input list. Each area gets
 * three fresh beans that carry its code and name. Every district whose cruise ship, self or visa
 * flag is exactly "1" is added to the matching bean, so one district can land in several. A bean
 * joins its result list only if it received at least one district, so areas with no districts or
 * no matches are left out.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.bean.DepartureBean;
import com.evtatec.lvyouquan.bean.DistrictBean;

import java.util.ArrayList;
import java.util.List;

public class DepartureClassifier {
	
	public static void classifyDepartures(Context context, List<DepartureBean> departures) {
		
		// For a null or empty list nothing is stored, and the application keeps whatever lists it
		// held before.
		if (departures != null && 0 != departures.size()) {

			List<DepartureBean> mAllDeparture = new ArrayList<DepartureBean>();
			List<DepartureBean> mSelfDeparture = new ArrayList<DepartureBean>();
			List<DepartureBean> mVisaDeparture = new ArrayList<DepartureBean>();

			for (int i = 0; i < departures.size(); i++) {
				
				DepartureBean departureBean = departures.get(i);
				
				DepartureBean allDeparture = new DepartureBean(departureBean.getAreaCode(), departureBean.getAreaName(),
						new ArrayList<DistrictBean>());
				DepartureBean selfDeparture = new DepartureBean(departureBean.getAreaCode(), departureBean.getAreaName(),
						new ArrayList<DistrictBean>());
				DepartureBean visaDeparture = new DepartureBean(departureBean.getAreaCode(), departureBean.getAreaName(),
						new ArrayList<DistrictBean>());

				List<DistrictBean> substationList = departureBean.getSubstationList();

				if(null != substationList && 0 != substationList.size()){
					
					for (int j = 0; j < substationList.size(); j++) {

						DistrictBean districtBean = substationList.get(j);
						LogUtil2.log("@@@ districtBean = " + districtBean);
						
						if ("1".equals(districtBean.getRedirectToCruiseShip())) {
							// The copies share the same DistrictBean objects as the input rather
							// than cloning them.
							allDeparture.getSubstationList().add(districtBean);
							LogUtil2.log("@@@ shipBean");
						}
						
						if ("1".equals(districtBean.getRedirectToSelf())) {
							selfDeparture.getSubstationList().add(districtBean);
							LogUtil2.log("@@@ selfBean");
						}
						
						if ("1".equals(districtBean.getRedirectToVisa())) {
							visaDeparture.getSubstationList().add(districtBean);
							LogUtil2.log("@@@ visaBean");
						}
					}
					
					if(allDeparture.getSubstationList().size() > 0){
						mAllDeparture.add(allDeparture);
					}
					
					if(selfDeparture.getSubstationList().size() > 0){
						mSelfDeparture.add(selfDeparture);
					}
					
					if(visaDeparture.getSubstationList().size() > 0){
						mVisaDeparture.add(visaDeparture);
					}
				}
			}
			
			LYQApplication lyqApplication = LYQApplication.getInstance();
			lyqApplication.setDepartures(departures);
			lyqApplication.setOtherDepartures(mSelfDeparture);
			// Cruise-ship matches go to the back list, self matches to the other list, and visa
			// matches to the transfer list.
			lyqApplication.setBackDepartures(mAllDeparture);
			lyqApplication.setTransferDepartures(mVisaDeparture);
			
			LogUtil2.log("分离后的口岸信息：mAllDeparture = " + departures);
			LogUtil2.log("分离后的口岸信息：mSelfDeparture = " + mSelfDeparture);
			LogUtil2.log("分离后的口岸信息：mShipDeparture = " + mAllDeparture);
			LogUtil2.log("分离后的口岸信息：mVisaDeparture = " + mVisaDeparture);
		}
	}
}
