/*
 * Shows the user's own keyword categories and the ones still available, and sends the user's list
 * back to the server. onCreate builds both lists and requests the data; only a successful response
 * fills classifyData and hands its two lists to the views. Edit mode is entered by the finish
 * button or a long press on the user's list. Leaving it through the button saves the current order
 * of classifyData's user list. onDestroy logs visit events, including a bounce event when no save
 * succeeded.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.EditClassifyAdapter;
import com.evtatec.lvyouquan.adapter.MarketingClassifyAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.KeyWordClassify;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.DragRecycleView;
import com.evtatec.lvyouquan.view.RecyclerItemTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑分类
 */

public class EditClassifyActivity extends AppCompatActivity {
    /**
     * Stays null until the load request succeeds. The add methods must not run before that, and
     * saveClassify sends nothing while it is null.
     */
    private KeyWordClassify classifyData;
    /**
     * Its text switches between "编辑" and "完成" in step with editMode.
     */
    private TextView finishButton;
    private DragRecycleView<KeyWordClassify.MySearchKeyWordClassifyBean> myClassifyView;
    private MarketingClassifyAdapter myClassifyAdapter;
    private EditClassifyAdapter canChooseAdapter;
    private boolean editMode;//是否是编辑模式
    /**
     * Set only after a successful save and read in onDestroy to decide whether to log the bounce
     * event.
     */
    private boolean classifyChanged;

    /**
     * Collects each bean's SearchKeyWord in list order and posts them as one array; beans for "A"
     * then "B" send ["A","B"].
     */
    private void saveClassify() {
        if (classifyData == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        List<String> classifies = new ArrayList<>();
        for (KeyWordClassify.MySearchKeyWordClassifyBean bean : classifyData.MySearchKeyWordClassify) {
            classifies.add(bean.SearchKeyWord);
        }
        params.put("SearchKeyWordClassify", classifies);
        JSONObject jsonObject = new JSONObject(params);
        LogUtil2.log("获取分类信息 url = " + ApiUrls.URL_SAVE_CLASSIFY + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest uploadRequest = new HeaderJsonObjectRequest(ApiUrls.URL_SAVE_CLASSIFY, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("IsSuccess").equals("1")) {
                        ToastUtil.showTransientToast(getApplicationContext(), "分类保存成功", Toast.LENGTH_SHORT);
                        // RESULT_OK tells the calling screen that the categories changed; it is
                        // set only when the server reports success.
                        setResult(Activity.RESULT_OK);
                        classifyChanged = true;
                    } else {
                        ToastUtil.showTransientToast(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // A response without IsSuccess throws here and is only printed, so the user
                    // sees no toast.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(getApplicationContext(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(uploadRequest);
    }

    /**
     * Appends to the end and reports the new last position; a list that reaches 4 items after the
     * add notifies position 3. It also switches into edit mode if it is off, but does not refresh
     * canChooseAdapter.
     */
    public void addMyClassify(KeyWordClassify.MySearchKeyWordClassifyBean classifyBean) {
        classifyData.MySearchKeyWordClassify.add(classifyBean);
        myClassifyAdapter.notifyItemInserted(classifyData.MySearchKeyWordClassify.size() - 1);
        if (!editMode) {
            finishButton.setText("完成");
            editMode = !editMode;
            myClassifyAdapter.setEditable(editMode);
        }
    }

    /**
     * Appends to the choosable list and notifies its new last position, as addMyClassify does.
     */
    public void addChoosableKeyword(String keyword) {
        classifyData.CanChooseSearchKeyWordClassify.add(keyword);
        canChooseAdapter.notifyItemInserted(classifyData.CanChooseSearchKeyWordClassify.size() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_classify);
        findViewById(R.id.btn_classify_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        finishButton = (TextView) findViewById(R.id.btn_edit_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only when leaving edit mode. The mode flips whatever the save
                // result is, because the request finishes later.
                if (editMode) {
                    finishButton.setText("编辑");
                    saveClassify();
                } else
                    finishButton.setText("完成");
                editMode = !editMode;
                myClassifyAdapter.setEditable(editMode);
                // Both adapters are kept in step with editMode on every toggle.
                canChooseAdapter.refreshItems(editMode);
            }
        });
        myClassifyView = (DragRecycleView) findViewById(R.id.my_classify);
        myClassifyView.addItemDecoration(new SpacingDecoration());
        myClassifyAdapter = new MarketingClassifyAdapter(this);
        myClassifyView.setAdapter(myClassifyAdapter);
        myClassifyView.addOnItemTouchListener(new RecyclerItemTouchListener(myClassifyView) {
                             @Override
                             public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                             }

                             @Override
                             public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
                                 // A long press only enters edit mode; it never leaves it.
                                 if (!editMode) {
                                     finishButton.setText("完成");
                                     editMode = !editMode;
                                     myClassifyAdapter.setEditable(editMode);
                                     canChooseAdapter.refreshItems(editMode);
                                 }
                             }
                         }
        );

        RecyclerView addClassifyView = (RecyclerView) findViewById(R.id.add_classify);
        addClassifyView.addItemDecoration(new SpacingDecoration());
        canChooseAdapter = new EditClassifyAdapter(this);
        addClassifyView.setAdapter(canChooseAdapter);

        // -- 获取分类信息
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonObject = new JSONObject(params);
        LogUtil2.log("获取分类信息 url = " + ApiUrls.URL_GET_CLASSIFY + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest uploadRequest = new HeaderJsonObjectRequest(ApiUrls.URL_GET_CLASSIFY, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                try {
                    if (response.getString("IsSuccess").equals("1")) {
                        // The only place classifyData is assigned; the drag view and both adapters
                        // receive its lists right after.
                        classifyData = ApiParamUtil.createGson().fromJson(res, KeyWordClassify.class);
                        myClassifyView.setDragDatas(EditClassifyActivity.this, classifyData.MySearchKeyWordClassify);
                        myClassifyAdapter.setItems(classifyData.MySearchKeyWordClassify);
                        canChooseAdapter.setKeywords(classifyData.CanChooseSearchKeyWordClassify);
                    } else {
                        ToastUtil.showTransientToast(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(getApplicationContext(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(uploadRequest);
        // The open event here pairs with the close event logged in onDestroy.
        UserTrackManager.getInstance().recordPageVisit(this, "lyq00011", "每天访问时长", "打开");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserTrackManager.getInstance().recordPageVisit(this, "lyq00011", "每天访问时长", "关闭");
        // The bounce event is logged only when no save succeeded during this visit.
        if (!classifyChanged) {
            UserTrackManager.getInstance().recordPageVisit(this, "lyq00006", "营销素材", "编辑分类页面跳出率");
        }
    }

    /**
     * Adds fixed pixel margins around every item in both lists: 10 left and right, 15 top and
     * bottom. Neighbouring items therefore sit 20 px apart across and 30 px apart down.
     */
    static class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 10;
            outRect.right = 10;
            outRect.top = 15;
            outRect.bottom = 15;
        }
    }
}
