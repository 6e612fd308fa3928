/*
 * Reads phone numbers from the device contacts, groups them under a pinyin initial, and lets the
 * user tick entries to import as customers. initData loads and sorts the list and builds the
 * adapter and layout manager, which initEvent and the scroll and side-bar callbacks rely on. The
 * side bar and the list stay in step both ways: touching a letter scrolls to its first contact,
 * and scrolling highlights the letter of the top row. Submitting sends the ticked names and
 * numbers as one batch. A 2000 status reply sets result -1 and closes the screen so the caller can
 * reload.
 */
package com.obdator.nz.boss.bossapp.customer;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdator.nz.boss.bossapp.AbstractBaseActivity;
import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.adapter.ContactsAdapter;
import com.obdator.nz.boss.bossapp.been.ContactsBean;
import com.obdator.nz.boss.bossapp.been.RspResult;
import com.obdator.nz.boss.bossapp.myview.WordsNavigation;
import com.obdator.nz.boss.bossapp.tools.CharacterParser;
import com.obdator.nz.boss.bossapp.tools.JsonParseTools;
import com.veldedor.request.ex.RequestParams;
import com.veldedor.request.utils.BreezeLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneContactsActivity extends AbstractBaseActivity implements WordsNavigation.onWordsChangeListener {
    /**
     * Column 0 is the display name. Column 1, "data1", holds the phone number for rows of the
     * Phone content URI.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            "display_name", "data1"};
    private RecyclerView rv_contacts;
    private WordsNavigation sideBars;
    /**
     * One entry per phone number, in adapter order after sorting, so positions from clicks and
     * scrolling index straight into it.
     */
    private List<ContactsBean> list = new ArrayList<>();
    private ContactsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Used to hide the letter overlay shortly after the side bar is touched.
     */
    private Handler handler;
    private TextView contacts_tv;
    private TextView comtacts_submit;
    private TextView contacts_nocontacts;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_contacts);
        rv_contacts = (RecyclerView) findViewById(R.id.rv_contacts);
        sideBars = (WordsNavigation) findViewById(R.id.contacts_words);
        contacts_tv = (TextView) findViewById(R.id.contacts_tv);
        comtacts_submit = (TextView) findViewById(R.id.comtacts_submit);
        contacts_nocontacts = (TextView) findViewById(R.id.contacts_nocontacts);
    }

    @Override
    protected void initData() {
        tv_head.setText("导入手机联系人");
        handler = new Handler();
        // Fills list and also creates adapter and linearLayoutManager, which initEvent and the
        // callbacks need.
        getSystemContactInfos();


        sortList();
    }


    @Override
    protected void initEvent() {
        sideBars.setOnWordsChangeListener(this);
        // adapter is created in getSystemContactInfos during initData, so this must run after
        // initData.
        adapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the tick on the tapped contact. Only that row is redrawn, and the flag is
                // read back when submitting.
                if (list.get(position).isCheck()) {
                    list.get(position).setCheck(false);
                } else {
                    list.get(position).setCheck(true);
                }
                adapter.notifyItemChanged(position);
            }
        });
        comtacts_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSelectDatas();
            }
        });
        //滑动RecyclerView同步右侧列表滑动
        rv_contacts.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // 滑动状态改变时回调
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 获取屏幕上第一条显示item的position
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        // findFirstVisibleItemPosition gives -1 when no row is visible, e.g. an
                        // empty list, so there is no letter to show.
                        if (position != -1) {
                            sideBars.setTouchIndex(list.get(position).getHeaderWord());
                        }
                    }
                });
            }
        });
        // Sets the submit action that builds and sends the import batch with mHandler as the reply
        // target.
        comtacts_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray jsonArr = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    // Each ticked contact becomes one object, e.g. two ticked entries give
                    // [{"customerName":…,"tel":…},{…}].
                    if (list.get(i).isCheck()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("customerName", list.get(i).getName());
                            json.put("tel", list.get(i).getNumber());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArr.put(json);
                    }
                }
                // Nothing ticked: shows a message and sends no request.
                if (jsonArr.length() == 0) {
                    showMsg("暂未选择联系人");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("customerBatch", jsonArr.toString());
                // The whole selection goes as one JSON array string under customerBatch, and the
                // reply is handled by mHandler.
                requst(PhoneContactsActivity.this, "http://api.example/any/rest/customer/addBatch", mHandler, 0, params, "");
            }
        });
    }

    /**
     * Builds the same batch as the submit listener, but sends it with handler as the reply target.
     */
    private void commitSelectDatas() {
        JSONArray jsonArr = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("customerName", list.get(i).getName());
                    json.put("tel", list.get(i).getNumber());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArr.put(json);
            }
        }
        if (jsonArr.length() == 0) {
            showMsg("暂未选择联系人");
        } else {
            RequestParams params = new RequestParams();
            params.put("customerBatch", jsonArr.toString());
            requst(PhoneContactsActivity.this, "http://api.example/any/rest/customer/addBatch", handler, 0, params, "");
        }
    }

    /**
     * 得到手机通讯录联系人信息
     */
    public void getSystemContactInfos() {
        //得到ContentResolver对象
        Cursor cursor = null;
        try {
            ContentResolver cr = getContentResolver();
            //取得电话本中开始一项的光标
            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactsBean contactsBean = new ContactsBean();
                    String name = cursor.getString(0);     //取得手机通讯录联系人姓名
                    String number = cursor.getString(1);   //取得手机通讯录联系人手机号码
                    //处理手机号
                    String newNumber = number.replaceAll(" ", "");
                    String newNumber1 = newNumber.replaceAll("-", "");
                    contactsBean.setName(name);
                    String pinyin = CharacterParser.getInstance().getSelling(name).toUpperCase();
                    contactsBean.setPinyin(pinyin);
                    String sortString = pinyin.substring(0, 1);
                    // The header is the first letter of the upper-cased pinyin, e.g. "ZHANG…"
                    // gives "Z". Anything other than A–Z, such as a digit, is grouped under "#".
                    if (sortString.matches("[A-Z]")) {
                        contactsBean.setHeaderWord(sortString);
                    } else {
                        contactsBean.setHeaderWord("#");
                    }
                    contactsBean.setNumber(newNumber1);
                    contactsBean.setCheck(false);
                    list.add(contactsBean);
                }
            }
        } catch (Exception e) {
            // Rows read before an exception stay in the list, and the cursor is still closed in
            // finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs even when the query failed or returned nothing, so adapter and the layout manager
        // always exist afterwards, possibly with an empty list.
        sortList();
        adapter = new ContactsAdapter(list, R.layout.phonecontacts_item);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_contacts.setLayoutManager(linearLayoutManager);
        rv_contacts.setAdapter(adapter);
    }

    @Override
    public void wordsChange(String words) {
        for (int i = 0; i < list.size(); i++) {
            // Linear scan for the first contact whose pinyin starts with the touched letter,
            // placed at the top with no offset. If none matches, the list stays where it is but
            // the letter is still shown.
            if (list.get(i).getPinyin().startsWith(words)) {
                linearLayoutManager.scrollToPositionWithOffset(i, 0);//滑动到特定位置
                break;
            }
        }
        updateWord(words);
    }

    //更新中间的文字
    private void updateWord(String words) {
        contacts_tv.setText(words);
        //显示
        contacts_tv.setVisibility(View.VISIBLE);
        // Cancels the pending hide, so repeated touches keep the overlay visible until 500 ms
        // after the last one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //隐藏
                contacts_tv.setVisibility(View.GONE);
            }
        }, 500);
    }

    private void sortList() {
        // Letters sort alphabetically and every "#" entry goes after all letters, e.g. "B" vs "#"
        // gives -1 and "#" vs "#" gives 0. Collections.sort is stable, so contacts sharing a
        // letter keep their cursor order.
        Collections.sort(list, new Comparator<ContactsBean>() {
            @Override
            public int compare(ContactsBean lhs, ContactsBean rhs) {
                //进行判断，如果遇到“#”这样的排序往后排
                if (lhs.getHeaderWord().contains("#")) {
                    return rhs.getHeaderWord().contains("#") ? 0 : 1;
                }
                if (rhs.getHeaderWord().contains("#")) {
                    return -1;
                }
                return lhs.getHeaderWord().compareTo(rhs.getHeaderWord());
            }
        });
    }

    //获取返回结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sent for every reply, before its code is examined.
            prgProccessor.sendEmptyMessage(2);
            switch (msg.what) {
                case 1:
                    Toast.makeText(PhoneContactsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(PhoneContactsActivity.this, getString(R.string.no_avilable_net), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(PhoneContactsActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    RspResult rsp = (RspResult) JsonParseTools.fromJsonObject((String) msg.obj, RspResult.class);
                    if (rsp != null) {
                        if (rsp.getStatus().getStatus() == 2000) {
                            Toast.makeText(PhoneContactsActivity.this, "导入成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // Result -1 with request code 1002 makes CustomerActivity reload its
                            // list. Failures keep this screen open so the user can retry.
                            setResult(-1, intent);
                            finish();
                        }
                        BreezeLog.i("sss", rsp.toString());
                    }
                    break;
            }

        }
    };
}
