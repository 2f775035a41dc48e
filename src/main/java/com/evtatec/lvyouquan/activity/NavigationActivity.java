/*
 * Two-pane destination picker: the left list shows navigation types from the server, and the right
 * list shows destinations grouped under topics for the selected type. Loading runs in two stages
 * through NavigationHandler. The types reply posts message 0, which fills the left list,
 * highlights the first row and requests that type's destinations. The destinations reply posts
 * message 1, which groups them by topic into a CategoryListAdapter. Keys chosen earlier arrive in
 * the "chooseNameSearchKey" extra and go to that adapter, whose callback keeps the confirm count
 * current. Confirm returns their names in "destinationData" with result code 3002.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CategoryListAdapter;
import com.evtatec.lvyouquan.adapter.NavigationAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.NameSearchKey;
import com.evtatec.lvyouquan.bean.Navigation;
import com.evtatec.lvyouquan.bean.NavigationMain;
import com.evtatec.lvyouquan.bean.NavigationMainList;
import com.evtatec.lvyouquan.bean.NavigationType;
import com.evtatec.lvyouquan.bean.UserDestinationListBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NavigationActivity extends BaseActivity implements View.OnClickListener, CategoryListAdapter.OnSelectionChangedListener {

    private ListView typeListView;
    private ListView dataListView;

    private NavigationAdapter typeAdapter;

    private List<Navigation> navigationTypes = null;
    private List<NavigationMainList> mainList = null;

    /**
     * Index of the highlighted type. It keeps its default 0 until a row is tapped, matching the
     * first row highlighted after the types load. It is used to drop destination replies for a
     * type that is no longer selected.
     */
    public int selectedPosition;

    private Activity hostActivity;

    /**
     * Created during construction on the main thread, so the Handler is bound to that thread and
     * dispatchMessage runs there.
     */
    private NavigationHandler handler = new NavigationHandler(this);

    /**
     * The caller's list of already chosen keys. It is passed to the right-hand adapter and read
     * again on confirm, so the result reflects whatever the list holds at that moment.
     */
    private List<NameSearchKey> chosenKeys;
    private TextView confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPage(R.layout.activity_navigation, "选择目的地", 1);

        hostActivity = this;

        // The caller must supply this extra, because initViews reads its size right away for the
        // button label.
        chosenKeys = (List<NameSearchKey>) getIntent().getSerializableExtra("chooseNameSearchKey");

        initViews();

        loadNavigationTypes();

    }

    //初始化视图
    private void initViews(){
        confirmButton = (TextView)findViewById(R.id.tv_sure);
        typeListView = (ListView) findViewById(R.id.lv_type);
        dataListView = (ListView) findViewById(R.id.lv_data);
        // The label shows the chosen count out of 6; for example, two keys give "确定  (2/6)".
        confirmButton.setText("确定" + "  (" + chosenKeys.size() + "/6)");

        confirmButton.setOnClickListener(this);
        //左侧listview的itemclick监听
        typeListView.setOnItemClickListener(itemClickListener);
    }

    //定义左侧listview的itemclick监听
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedPosition = position;
            typeAdapter.setSelectedPosition(position);
            // Invalidating makes the list redraw every row so the highlight moves to the tapped
            // type.
            typeAdapter.notifyDataSetInvalidated();
            // The dialog is closed by message 1, by a reply whose IsSuccess is not "1", or by a
            // network error.
            AppUtils.showLoadingDialog(hostActivity);

            String NavigationType = navigationTypes.get(position).getType();
            loadNavigationMain(NavigationType);
        }
    };

    //获取具体的目的地数据：目的地topic + 目的地内容
    public void loadNavigationMain(final String NavigationType){

        Map<String,Object> requestParams = new HashMap<String,Object>();
        ApiParamUtil.fillCommonParams(requestParams, this);

        requestParams.put("NavigationType",NavigationType);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.BASE_URL + "Product/GetNavigationMain",
                new JSONObject(requestParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();

                        Gson gson = ApiParamUtil.createGson();

                        NavigationMain navigationMain = gson.fromJson(json,NavigationMain.class);

                        // A reply for a type that is no longer selected is discarded. If the user
                        // taps type A and then type B, and A's reply arrives after the tap on B,
                        // A's type differs from the one at selectedPosition. Nothing is shown for
                        // A, and B's own request fills the list.
                        if(!NavigationType.equals(navigationTypes.get(selectedPosition).getType())){
                            return;
                        }

                        if(navigationMain.getIsSuccess().equals("1")){
                            mainList = navigationMain.getNavigationMainList();
                            // The list is stored in a field first, because the message carries
                            // only the code 1 and dispatchMessage reads mainList.
                            handler.sendMessage(handler.obtainMessage(1));
                        }else {
                            AppUtils.dismissLoadingDialog();
                            ToastUtil.showTransientToast(hostActivity, navigationMain.getErrorMsg(), Toast.LENGTH_LONG);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        ToastUtil.showTransientToast(NavigationActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
                    }
                }
        );

        LYQApplication.getInstance().getRequestQueue().add(request);

    }

    public void loadNavigationTypes(){
        HashMap<String,Object> requestParams = new HashMap<String,Object>();

        ApiParamUtil.fillCommonParams(requestParams, this);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.BASE_URL + "Product/GetNavigationType",
                new JSONObject(requestParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();

                        Gson gson = ApiParamUtil.createGson();
                        NavigationType type = gson.fromJson(json, NavigationType.class);
                        // A reply whose IsSuccess is not "1" is ignored without a message, leaving
                        // the left list empty.
                        if (type.getIsSuccess().equals("1")) {
                            navigationTypes = type.getNavigationTypeList();
                            handler.sendMessage(handler.obtainMessage(0));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showTransientToast(NavigationActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
                    }
                }
        );

        LYQApplication.getInstance().getRequestQueue().add(request);

    }

    //使用内部类避免内存泄漏
    private static class NavigationHandler extends Handler {

        /**
         * The activity is reached only through this weak reference, so once the activity has been
         * collected, a late message is dropped instead of touching its views.
         */
        private WeakReference<NavigationActivity> activityRef;

        public NavigationHandler(NavigationActivity activity){
            activityRef = new WeakReference<NavigationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(activityRef!=null){
                NavigationActivity activity = activityRef.get();
                if(activity!=null){
                    activity.dispatchMessage(msg);
                }
            }
        }
    }

    /**
     * 根据msg而来更新UI
     * @param msg
     */
    private void dispatchMessage(Message msg){
        // Message 0 follows a successful types reply and message 1 follows a successful
        // destinations reply. Any other code is ignored.
        switch (msg.what){
            case 0://左侧的目的地数据的请求成功后，调用更新视图
                AppUtils.dismissLoadingDialog();
                if(navigationTypes!=null&&navigationTypes.size()>0){
                    typeAdapter = new NavigationAdapter(hostActivity, navigationTypes);
                    typeListView.setAdapter(typeAdapter);
                    // Highlights the first type and loads its destinations without a tap.
                    // selectedPosition already holds 0, so the stale-reply check accepts this
                    // request.
                    typeAdapter.setSelectedPosition(0);
                    String NavigationType = navigationTypes.get(0).getType();
                    loadNavigationMain(NavigationType);
                }

                break;
            case 1://右侧的详细目的地数据的请求完成后更新视图
                AppUtils.dismissLoadingDialog();

                // topic and searchKey are parallel lists indexed like mainList, and dataset maps
                // each topic name to its child list.
                Map<String, List<NameSearchKey>> dataset = new HashMap<String, List<NameSearchKey>>();
                List<String> topic = new ArrayList<String>();
                List<String> searchKey = new ArrayList<String>();

                if(mainList!=null&&mainList.size()>0){
                    for(int j=0;j<mainList.size();j++){
                        topic.add(mainList.get(j).getName());
                        searchKey.add(mainList.get(j).getSearchKey());
                        List<NameSearchKey> secLine = mainList.get(j).getNavigationChildList();
                        // The put repeats once per child with the same value, so a topic with
                        // children gets one entry and a topic with no children gets none. Two
                        // topics with the same name share one entry, and the later list wins.
                        for(int s=0;s<secLine.size();s++){
                            dataset.put(mainList.get(j).getName(), secLine);
                        }
                    }

                    // Passing this as the selection listener means each change in the right list
                    // calls onSelectionChanged below.
                    CategoryListAdapter adapter = new CategoryListAdapter(hostActivity, dataset, topic, searchKey,"1",chosenKeys,this);
                    dataListView.setAdapter(adapter);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectionChanged(List<NameSearchKey> chosen) {
        confirmButton.setText("确定" + "  (" + chosen.size() + "/6)");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.tv_sure:
                // Only DestinationName is filled in each UserDestination, in the same order as
                // chosenKeys.
                List<UserDestinationListBean.UserDestination> results = new ArrayList<UserDestinationListBean.UserDestination>();
                for(int i=0;i<chosenKeys.size();i++){
                    UserDestinationListBean.UserDestination destination = new UserDestinationListBean.UserDestination();
                    destination.DestinationName = chosenKeys.get(i).getName();
                    results.add(destination);
                }
                Intent intent = new Intent(NavigationActivity.this,FindProductActivity.class);
                // The ArrayList is cast to Serializable so it travels as a single extra. The
                // intent serves only as result data here, and its target class is not started.
                intent.putExtra("destinationData",(Serializable)results);
                setResult(3002,intent);
                finish();
                break;
        }
    }
}
