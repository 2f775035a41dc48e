/*
 * Fetches the hot-destination list from the server, shows it in a ListView, and opens a product
 * search for the tapped row. onCreate binds the list, starts the request and attaches the click
 * listener. The reply arrives asynchronously, so the listener is in place before any rows exist.
 * Only a successful reply with a non-empty list becomes the adapter's data and fills hotAreas,
 * which the click handler reads by position for tracking.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.HotAreaAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.HotAreaDTO;
import com.evtatec.lvyouquan.bean.HotAreaLatelyDTO;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HotDestinationActivity extends BaseActivity {

    private ListView hotListView;
    /**
     * Set only by a successful response, and it is the same list handed to the adapter, so a row
     * position indexes it.
     */
    private List<HotAreaLatelyDTO> hotAreas;
    private void initViews() {
        hotListView = (ListView) findViewById(R.id.listview);
    }
    /**
     * The body holds only the common parameters. The request waits 15000 ms and retries once. The
     * loading dialog is dismissed in the success listener. A result other than "1" toasts the
     * server's error message, and an empty list toasts a no-data notice without setting an
     * adapter.
     */
    private void loadHotAreas() {
        AppUtils.showLoadingDialog(HotDestinationActivity.this);
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, HotDestinationActivity.this);
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(ApiUrls.HOT_AREA_LIST, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                HotAreaDTO resultDTO = ApiParamUtil.createGson().fromJson(response.toString(), HotAreaDTO.class);
                if(resultDTO == null || !resultDTO.getIsSuccess().equals("1")){
                    Toast.makeText(HotDestinationActivity.this, resultDTO.getErrorMsg(),Toast.LENGTH_SHORT).show();
                }else{
                    hotAreas = resultDTO.getHotAreaList();
                    if( hotAreas==null || hotAreas.size()==0){
                        Toast.makeText(HotDestinationActivity.this, "暂无数据",Toast.LENGTH_SHORT).show();
                    }else {
                        HotAreaAdapter adapter = new HotAreaAdapter(HotDestinationActivity.this, hotAreas);
                        hotListView.setAdapter(adapter);
                    }
                }
            }
        }, new MyErrorListener(HotDestinationActivity.this));
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        mQueue.add(jsObjRequest);
    }

    private void setListeners() {
        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final TextView textView= (TextView) view.findViewById(R.id.tv_search_key);
                String key=textView.getText().toString();
                Navigator.openProductSearch(HotDestinationActivity.this,key,true,"1","HotDestinationActivity");
                UserTrackManager.getInstance().recordPageVisit(parent.getContext().getApplicationContext(), "lvq00112_list","7日热卖关键字列表",hotAreas.get(position).getHotAreaName());
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_hot_destination,"最热目的地TOP10",1);
        initViews();
        loadHotAreas();
        setListeners();
    }

}
