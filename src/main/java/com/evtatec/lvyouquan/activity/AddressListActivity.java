/*
 * Reads the phone's contacts on a background thread, turns each name into toneless pinyin to sort
 * and index it by first letter, and then builds a searchable, selectable list once loading ends. A
 * main-thread Handler joins the steps: message 2 closes the loading dialog and sets up the views,
 * and message 1 reports the upload result and closes the screen. When the select button is
 * pressed, checked contacts whose number matches a customer already in the local customer_list
 * table are dropped, and the rest are posted to the server as a JSON array. On success each ID the
 * server returns is written back into that table. The shared state is contactList, displayList
 * (which the adapter shows), pendingCustomers (kept in upload order) and responseJson, which the
 * network callback writes and the handler reads.
 */
package com.evtatec.lvyouquan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.AddressListAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.bean.Person;
import com.evtatec.lvyouquan.sql.CustomerListDao;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.PersonComparator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.MyListview;
import com.evtatec.lvyouquan.widget.SideBar;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机中的通讯录
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = AddressListActivity.class.getSimpleName();

    public static boolean isActive = true;
    public LinearLayout headLayout;
    public LinearLayout selectLayout; // 选择头
    public HorizontalScrollView headScrollView; // 滚动头
    private MyListview listView; // 通讯录列表

    /**
     * contactList keeps every contact read, while displayList is the one list the adapter holds,
     * so filtering refills it in place rather than replacing the reference.
     */
    private ArrayList<Person> contactList;// 所有通讯录人员信息列表
    private ArrayList<Person> displayList;// 显示的通讯录人员信息列表
    private PersonComparator pinyinComparator;

    private AddressListAdapter adapter;
    private HanyuPinyinOutputFormat pinyinFormat;
    /**
     * Holds the readings from the latest charToPinyin call, so it is shared across calls rather
     * than local to each.
     */
    private String[] pinyinArray;
    MenuItem selectAllItem;

    private CustomerListDao customerDao;
    private CustomerListHelper customerHelper;
    /**
     * Built in onClick in the same order as the persons uploaded, so index i lines up with the
     * i-th entry of the server's CustomerList reply.
     */
    private List<CustomerInfoNew> pendingCustomers;
    /**
     * Starts empty in initViews and is replaced when the background read of the local table
     * finishes, so a click before then compares against an empty list.
     */
    private List<CustomerInfoNew> existingCustomers;
    ArrayList<Person> selectedPersons = null;

    /**
     * Cleared once a duplicate-number toast has been shown, so the success toast in message 1 does
     * not cover it.
     */
    private boolean shouldShowToast = true;

    /**
     * Only the contact id and display name are fetched here; phone numbers come from a second
     * query per contact in readContacts.
     */
    private static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.Contacts._ID, ContactsContract.PhoneLookup.DISPLAY_NAME};

    /**
     * The sort letter is the upper-cased first pinyin character when it is A–Z, and "#" otherwise:
     * "zhangsan" gives "Z" and "123" gives "#". Each pinyin must be non-empty, or substring(0, 1)
     * throws.
     */
    private ArrayList<Person> fillSortLetters(ArrayList<Person> mList) {
        for (int i = 0; i < mList.size(); i++) {
            String pinyin = mList.get(i).getPinyin().substring(0, 1).toUpperCase();
            if (pinyin.matches("[A-Z]")) {
                mList.get(i).setSortletter(pinyin.toUpperCase());
            } else {
                mList.get(i).setSortletter("#");
            }
        }
        return mList;
    }

    /**
     * 搜索通讯录
     */
    private void filterContacts(String query) {
        // An empty query restores the whole list. Any other query keeps contacts whose pinyin
        // starts with the lower-cased query or whose name contains it as typed, so "Zh" matches
        // pinyin "zhangsan" and "张" matches a name holding that character.
        if (query.equals("")) {
            displayList.clear();
            displayList.addAll(contactList);
            Collections.sort(displayList, pinyinComparator);
            adapter.notifyDataSetChanged();
        } else {
            // Matches are gathered into a separate list first, then copied into displayList, which
            // is sorted again before the adapter is told to redraw.
            ArrayList<Person> mList = new ArrayList<>();
            for (int i = 0; i < contactList.size(); i++) {
                if (contactList.get(i).getPinyin().startsWith(query.toLowerCase())
                        || contactList.get(i).getName().contains(query)) {
                    mList.add(contactList.get(i));
                }
            }
            displayList.clear();
            displayList.addAll(mList);
            Collections.sort(displayList, pinyinComparator);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * displayList and the comparator are created before the permission request because both the
     * loader thread and initViews use them whatever the answer is. The loading dialog shown here
     * is closed by message 2.
     */
    private void requestContacts() {
        displayList = new ArrayList<>();
        pinyinComparator = new PersonComparator();
        AppUtils.showLoadingDialog(this);
        RxPermissions rxPermission = new RxPermissions(this);
        addDisposable(rxPermission
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // A Thread can be started only once, so requestContacts must run at most
                        // once per activity instance. Loading starts only when the permission is
                        // granted; otherwise the views are set up with an empty list.
                        if (!granted) {
                            contactList = new ArrayList<>();
                            handler.sendEmptyMessage(2);
                            return;
                        }
                        contactLoader.start();
                    }
                }));
    }

    /**
     * Runs on the main thread from message 2, after displayList has been filled or left empty. The
     * adapter wraps displayList itself, so later filtering shows through it.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        headLayout = (LinearLayout) findViewById(R.id.addresslist_head_ll);
        selectLayout = (LinearLayout) findViewById(R.id.addresslist_select_ll);
        headScrollView = (HorizontalScrollView) findViewById(R.id.addresslist_head_hsl);
        Button selectBtn = (Button) findViewById(R.id.addresslist_select_btn);
        selectBtn.setOnClickListener(this);
        listView = (MyListview) findViewById(R.id.addresslist_listview);
        EditText inputSearch = (EditText) findViewById(R.id.addresslist_search_et);
        selectBtn.setOnClickListener(this);
        adapter = new AddressListAdapter(this, displayList);
        listView.setAdapter(adapter);
        listView.initList();
        TextView dialog = (TextView) findViewById(R.id.addresslist_dialog);
        SideBar sideBar = (SideBar) findViewById(R.id.addresslist_sidebar);
        sideBar.setTextView(dialog);

        pendingCustomers = new ArrayList<>();

        existingCustomers = new ArrayList<>();
        customerHelper = new CustomerListHelper(this);
        customerDao = new CustomerListDao();
        customerHelper = new CustomerListHelper(this);
        customerDao = new CustomerListDao();
        // Reads the stored customers off the main thread; queryCustomers closes the database it is
        // given, so each read opens a fresh one through the helper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                existingCustomers = queryCustomers(customerHelper.getReadableDatabase());
                if (existingCustomers != null && existingCustomers.size() != 0) {
                    int len = existingCustomers.size();
                    for (int i = 0; i < len; i++) {
                        existingCustomers.get(i).getMobile();
                    }
                }
            }
        }).start();

        // Any toolbar menu click toggles on the item's current title: "全选" selects every row and
        // switches the title to "取消全选", and any other title deselects every row and switches it
        // back.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (selectAllItem.getTitle().toString().trim().equals("全选")) {
                    selectAllItem.setTitle("取消全选");
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                } else {
                    selectAllItem.setTitle("全选");
                    adapter.deselectAll();
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                // The adapter returns -1 when no row has that letter, and in that case the list is
                // left where it is.
                int position = adapter.findPositionByLetter(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        // 根据输入框输入值的改变来过滤搜索
        inputSearch.addTextChangedListener(new TextWatcher() {

            // Each keystroke filters again from the full contactList, so deleting characters
            // widens the results again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterContacts(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 初始化读取通讯录信息的线程
     */
    private Thread contactLoader = new Thread(new Runnable() {
        // Runs off the main thread. It reads the contacts, assigns sort letters, appends them to
        // displayList and sorts it, then sends message 2 so the views are built on the main
        // thread.
        public void run() {
            ArrayList<Person> mList = readContacts(AddressListActivity.this);
            mList = fillSortLetters(mList);
            contactList = mList;
            displayList.addAll(contactList);
            Collections.sort(displayList, pinyinComparator);
            handler.sendEmptyMessage(2);
        }
    });

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Sent by the upload callback after the returned IDs have been stored. It parses
                // responseJson again to choose between the success and failure paths.
                case 1:
                    AppUtils.dismissLoadingDialog();
                    try {
                        JSONObject root = new JSONObject(responseJson);
                        String isSuccess = root.getString("IsSuccess");
                        if (!TextUtils.isEmpty(isSuccess)) {

                            if (isSuccess.equals("1")) {
                                if (shouldShowToast) {
                                    ToastUtil.showTransientToast(AddressListActivity.this,
                                            "添加成功", Toast.LENGTH_SHORT);
                                }

                                Intent intent = new Intent();
                                // Result code 200 tells the calling screen that customers were
                                // added.
                                AddressListActivity.this.setResult(200, intent);
                                AddressListActivity.this.finish();

                            } else {
                                ToastUtil.showTransientToast(AddressListActivity.this, "添加失败",
                                        Toast.LENGTH_SHORT);
                                AddressListActivity.this.finish();
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    break;
                case 2:
                    AppUtils.dismissLoadingDialog();
                    initViews();
                    break;

            }
        }
    };
    /**
     * Set by the upload response callback before message 1 is sent, and read back in the handler.
     */
    private String responseJson;


    /**
     * Each person becomes one JSON object with its mobile and name, while ID, QQCode, WeiXinCode
     * and Remark are sent empty. The array goes under "CustomerList" next to the common parameters
     * filled in by ApiParamUtil.
     */
    public void uploadCustomers(final ArrayList<Person> persons) {
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);

        JSONArray array = new JSONArray();

        for (Person p : persons) {
            JSONObject js = new JSONObject();
            try {
                js.put("ID", "");
                js.put("Mobile", p.getNumber());
                js.put("Name", p.getName());
                js.put("QQCode", "");
                js.put("WeiXinCode", "");
                js.put("Remark", "");
                array.put(js);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("CustomerList", array);

        String URL = ApiUrls.BASE_URL + "Customer/CreateCustomerList";
        HeaderJsonObjectRequest jsonObjReq = new HeaderJsonObjectRequest(URL, new JSONObject(params),
                (response) -> {
                    String json = response.toString();
                    responseJson = json;
                    if (!TextUtils.isEmpty(responseJson)) {
                        try {
                            JSONObject root = new JSONObject(responseJson);
                            String isSuccess = root.getString("IsSuccess");
                            if (!TextUtils.isEmpty(isSuccess)) {

                                // The reply's CustomerList is read by the same index as
                                // pendingCustomers, so it must hold at least that many entries in
                                // the same order. A shorter array throws JSONException, which is
                                // caught, and message 1 is then never sent.
                                if (isSuccess.equals("1")) {
                                    for (int i = 0; i < pendingCustomers.size(); i++) {
                                        String id =
                                                root.getJSONArray("CustomerList").getJSONObject(i).getString("ID");
                                        pendingCustomers.get(i).setID(id);
                                        // Each customer is marked "手动添加" and inserted into the
                                        // local table on its own before message 1 is posted.
                                        pendingCustomers.get(i).setCustormerFrom("手动添加");
                                        List<CustomerInfoNew> customers = new ArrayList<>();
                                        customers.add(pendingCustomers.get(i));
                                        customerDao.insertAll(customerHelper.getReadableDatabase(), customers);
                                    }
                                    handler.sendMessage(handler.obtainMessage(1));
                                } else {
                                    // On a server failure the dialog is closed but the screen
                                    // stays open, so the user can select again and retry.
                                    AppUtils.dismissLoadingDialog();
                                    ToastUtil.showTransientToast(AddressListActivity.this, "添加失败,请重新添加",
                                            Toast.LENGTH_SHORT);
                                }
                            }

                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                },
                error -> {
                    // A network error is handled the same way as a server failure: the dialog
                    // closes and the screen stays.
                    AppUtils.dismissLoadingDialog();
                    ToastUtil.showTransientToast(AddressListActivity.this, "添加失败,请重新添加",
                            Toast.LENGTH_SHORT);
                }
        );
        LYQApplication.getInstance().getRequestQueue().add(jsonObjReq);
    }

    /**
     * 读取通讯录信息的方法
     */
    public ArrayList<Person> readContacts(Activity act) {


        // Each contact row gives one Person with id, name and pinyin, and a phone query is run for
        // each contact.
        ArrayList<Person> mList = new ArrayList<Person>();
        ContentResolver resolver = act.getContentResolver();
        Cursor cursor = act.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION, null, null, null);

        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
            Person person = new Person();
            person.setName(name);
            int idIndex = cursor.getColumnIndex(Contacts._ID);
            person.setId(cursor.getString(idIndex));
            person.setPinyin(toPinyin(name));
            @SuppressLint("Recycle") Cursor phones =
                    resolver.query(
                            Phone.CONTENT_URI,
                            null,
                            Phone.CONTACT_ID + "=" + cursor.getString(cursor.getColumnIndex(Contacts._ID)),
                            null,
                            null);
            // Each number overwrites the one before, so a contact with several numbers keeps only
            // the last one, and a contact with none keeps its number unset.
            while (phones.moveToNext()) {
                person.setNumber(phones.getString(phones.getColumnIndex(Phone.NUMBER)));
            }
            phones.close();
            mList.add(person);
        }
        cursor.close();
        return mList;
    }

    /**
     * 汉字转换成拼音
     */
    public String charToPinyin(char chinese) {
        try {
            pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chinese, pinyinFormat);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        if (pinyinArray == null) {
            return null;
        } else {
            return pinyinArray[0];
        }
    }

    /**
     * 汉字转换成拼音
     */
    public String toPinyin(String str) {
        // Characters with no pinyin are kept as they are, so "张三" gives "zhangsan" and "Tom张"
        // gives "Tomzhang".
        StringBuilder sb = new StringBuilder();
        String pinyin;
        for (int i = 0; i < str.length(); i++) {
            pinyin = charToPinyin(str.charAt(i));
            if (pinyin == null) {
                sb.append(str.charAt(i));
            } else {
                sb.append(pinyin);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addresslist_select_btn:
                // A second press within 500 ms of the last accepted one is ignored, so the upload
                // does not run twice.
                if (DoubleClickGuard.isFastClick()) {
                    return;
                }
                selectedPersons = adapter.getCheckedPersons();
                List<String> repeatedNames = new ArrayList<>();
                ArrayList<Person> withoutRepeatedPersons = new ArrayList<>();
                // A working copy from which duplicate numbers are removed, leaving the selection
                // itself untouched.
                withoutRepeatedPersons.addAll(selectedPersons);
                for (int i = 0; i < existingCustomers.size(); i++) {
                    existingCustomers.get(i).getMobile();
                }
                // With exactly one person selected, a number already stored stops the whole action
                // with a toast. With several selected, each match is recorded by name and dropped.
                // For example, selecting A, B and C where B's number is stored uploads A and C and
                // reports B. Nothing is filtered while existingCustomers is empty.
                for (int i = 0; i < selectedPersons.size(); i++) {

                    if (existingCustomers.size() != 0) {
                        if (selectedPersons.size() == 1) {
                            for (CustomerInfoNew c : existingCustomers) {
                                if (c.getMobile().equals(selectedPersons.get(i).getNumber())) {
                                    ToastUtil.showTransientToast(this, "该客户号码已存在，无法保存！",
                                            Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                        }

                        if (selectedPersons.size() > 1) {
                            for (CustomerInfoNew c : existingCustomers) {
                                if (c.getMobile().equals(selectedPersons.get(i).getNumber())) {
                                    repeatedNames.add(selectedPersons.get(i).getName());
                                    withoutRepeatedPersons.remove(selectedPersons.get(i));
                                }
                            }
                            continue;
                        }
                    }
                }

                // One to four duplicates are listed by name, joined by commas, and the substring
                // removes the final comma, so ["A","B"] gives "A,B".
                if (repeatedNames.size() > 0 && repeatedNames.size() <= 4) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < repeatedNames.size(); i++) {
                        sb.append(repeatedNames.get(i));
                        sb.append(",");
                    }
                    shouldShowToast = false;
                    ToastUtil.showTransientToast(this, sb.toString().substring(0, sb.toString().length() - 1)
                            + "号码已存在，重复客户无法保存！", Toast.LENGTH_SHORT);

                }

                // Five or more duplicates still list every name, then add "等" and the count.
                if (repeatedNames.size() >= 5) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < repeatedNames.size(); i++) {
                        sb.append(repeatedNames.get(i));
                        sb.append(",");
                    }
                    shouldShowToast = false;
                    ToastUtil.showTransientToast(this, sb.toString().substring(0,
                                    sb.toString().length() - 1) + "等" + repeatedNames.size()
                                    + "个客户号码已存在，重复客户无法保存！",
                            Toast.LENGTH_SHORT);
                }

                // Rebuilt in the same order as the persons about to be uploaded, each with
                // isConcern "0". If every selected person was a duplicate, the upload still runs
                // with an empty array.
                pendingCustomers.clear();
                for (int i = 0; i < withoutRepeatedPersons.size(); i++) {
                    CustomerInfoNew c = new CustomerInfoNew();
                    c.setName(withoutRepeatedPersons.get(i).getName());
                    c.setMobile(withoutRepeatedPersons.get(i).getNumber());
                    c.setIsConcern("0");
                    pendingCustomers.add(c);
                }
                AppUtils.showLoadingDialog(this);
                uploadCustomers(withoutRepeatedPersons);
                break;
            default:
                break;
        }

    }

    /**
     * The time is static, so one guard is shared by every instance and caller.
     */
    public static class DoubleClickGuard {

        private static long lastClickTime;

        public static synchronized boolean isFastClick() {
            long time = System.currentTimeMillis();
            // Only accepted clicks move lastClickTime: presses at 0, 300 and 600 ms accept the
            // first, reject 300 (300 < 500) and accept 600 (600 - 0 ≥ 500).
            if (time - lastClickTime < 500) {
                return true;
            } else {
                lastClickTime = time;
                return false;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPage(R.layout.activity_addresslist, "通讯录管理", 1);

        // The pinyin format must be set before requestContacts, because the loader thread uses it
        // through toPinyin.
        pinyinFormat = new HanyuPinyinOutputFormat();
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 输出不带音标的拼音
        requestContacts();
        ApiParamUtil.getHeaders(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        selectAllItem = menu.findItem(R.id.action_right);   //R.id.action_right在menu_main.xml中定义
        // The starting title is the text the toolbar listener checks to decide between select-all
        // and deselect-all.
        selectAllItem.setTitle("全选");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    /**
     * Turns every row of customer_list into a CustomerInfoNew, with the isImportant column stored
     * as isConcern. It closes both the cursor and the database passed in, so the caller must not
     * reuse that database.
     */
    public List<CustomerInfoNew> queryCustomers(SQLiteDatabase db) {
        List<CustomerInfoNew> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM customer_list", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int c_id_c = cursor.getColumnIndex("id");
            int c_appSkbUserId_c = cursor.getColumnIndex("appskb_userid");
            int c_mobile_c = cursor.getColumnIndex("mobile");
            int c_name_c = cursor.getColumnIndex("name");
            int c_custemerlabel_c = cursor.getColumnIndex("custemerlabel");
            int c_headUrl_c = cursor.getColumnIndex("headUrl");
            int c_customerFrom_c = cursor.getColumnIndex("customerFrom");
            int c_isImportant_c = cursor.getColumnIndex("isImportant");
            CustomerInfoNew customerInfo = new CustomerInfoNew();
            customerInfo.setID(cursor.getString(c_id_c));
            customerInfo.setAppSkbUserId(cursor.getString(c_appSkbUserId_c));
            customerInfo.setMobile(cursor.getString(c_mobile_c));
            customerInfo.setName(cursor.getString(c_name_c));
            customerInfo.setCusterlabel(cursor.getString(c_custemerlabel_c));
            customerInfo.setHeadUrl(cursor.getString(c_headUrl_c));
            customerInfo.setCustormerFrom(cursor.getString(c_customerFrom_c));
            customerInfo.setIsConcern(cursor.getString(c_isImportant_c));
            list.add(customerInfo);


            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;
    }
}
