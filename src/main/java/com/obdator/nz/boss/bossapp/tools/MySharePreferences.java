/*
 * Wraps Android SharedPreferences to store login, profile, message-count, charge-state, first-run
 * and privacy values. Each method opens its named preferences file on every call and reads or
 * writes a few keys. Writes end with commit, which saves synchronously. Nothing is cached in the
 * object, so separate instances see the same data. The "userInfo" file holds both the remembered
 * account (keys "key" and "password") and the profile fields. Message counts live in "newsInfo" as
 * one total plus one count per type, and charge state lives in "userChargeState" under keys
 * prefixed by the user name.
 */
package com.obdator.nz.boss.bossapp.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obdator.nz.boss.bossapp.been.UserInfo;
import com.obdator.nz.boss.bossapp.been.UserState;
import com.obdator.nz.boss.bossapp.model.UserChargeState;
import com.obdator.nz.boss.bossapp.model.UserInfoData;

public class MySharePreferences {

    /**
     * Name of the preferences file shared by the account, profile and user-id methods; mUserId is
     * the key "userId", the same key saveUserInfo writes and getUserId reads.
     */
    private String userInfo = "userInfo";
    private String mUserId = "userId";
    private String users = "users";
    /**
     * Held for the object's lifetime and used only to open preferences files.
     */
    private Context mContext;

    public MySharePreferences(Context context) {
        this.mContext = context;
    }


    /**
     * Writes just the user id, under the same key saveUserInfo uses, so whichever of the two runs
     * later wins.
     */
    private void savePreference(String id) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(mUserId, id);
        edit.commit();
    }


    /**
     * 获取记住账号相关内容
     * @return
     */
    public UserInfoData getAccountInfo() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        // Both values are null if saveAccountInfo has never run; after clearPsd the password is
        // the empty string instead.
        String user = sharedPreferences.getString("key", null);
        String psd = sharedPreferences.getString("password", null);
        UserInfoData userInfo = new UserInfoData();
        userInfo.setUserName(user);
        userInfo.setPassword(psd);
        return userInfo;
    }

    public void saveAccountInfo(String account, String psd) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        // The account name is stored under the key "key", which getAccountInfo and getAccountName
        // read back.
        edit.putString("key", account);
        edit.putString("password", psd);
        edit.commit();
    }

    public String getAccountName() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        String user = sharedPreferences.getString("key", null);

        return user;
    }

    /**
     * Shares the "username" key with saveUserInfo, so whichever runs last decides the name
     * getUserInfo1 returns.
     */
    public void saveUserName(String userName, String headUrl) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString("username", userName);
        edit.putString("headUrl", headUrl);
        edit.commit();

    }

    /**
     * 保存用户信息
     *
     * @param user
     */
    public void saveUserInfo(UserInfo user) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        // user must not be null; all four fields go into one commit, so they are saved together.
        edit.putString("userId", user.getUserId());
        edit.putString("username", user.getUserName());
        edit.putString("loginName", user.getLoginName());
        edit.putString("areaCode", user.getAreaCode());
        edit.commit();

    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfo getUserInfo1() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);

        // The user id is not copied into the result; read it through getUserId. Missing keys give
        // null fields.
        String userName = sharedPreferences.getString("username", null);
        String loginName = sharedPreferences.getString("loginName", null);
        String areaCode = sharedPreferences.getString("areaCode", null);
        UserInfo user = new UserInfo();
        user.setUserName(userName);
        user.setLoginName(loginName);
        user.setAreaCode(areaCode);
        return user;
    }

    public String getUserId() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userId", null);
        return userId;
    }

    public void clearAccountInfo() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        // Removes every key in "userInfo", including the user id and profile fields, not just the
        // remembered account.
        edit.clear();
        edit.commit();
    }

    public void clearPsd() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                userInfo, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        // Overwrites rather than removes the password, so the account name stays remembered.
        edit.putString("password", "");
        edit.commit();
    }

    /***
     * 消息的管理。
     */

    public void saveMessage(int type,int count) {
        int messageCountType;
        int messageCount;

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "newsInfo", Context.MODE_PRIVATE);

        // Worked example: with messageCount_2 = 3 and messageCount = 5, saveMessage(2, 4) stores 7
        // and 9.
        messageCountType = sharedPreferences.getInt("messageCount_"+type, 0);
        messageCount = sharedPreferences.getInt("messageCount", 0);

        // reduceMessage subtracts with no floor, so stored counts can be negative; such a value is
        // treated as 0 before adding, e.g. -1 plus a count of 4 stores 4.
        if (messageCountType < 0) {
            messageCountType = 0;
        }
        if (messageCount < 0){
            messageCount = 0;
        }

        Editor edit = sharedPreferences.edit();
        //分类型保存的消息总数
        edit.putInt("messageCount_"+type, messageCountType+count);
        //所有消息的总数。
        edit.putInt("messageCount",messageCount+count);
        edit.commit();

    }

    public int getMessage(int type) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("newsInfo", Context.MODE_PRIVATE);
        //根据类型返回
        int messageCount = sharedPreferences.getInt("messageCount_"+type, 0);
        return messageCount;
    }

    public int getMessage() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("newsInfo", Context.MODE_PRIVATE);
        int messageCount = sharedPreferences.getInt("messageCount", 0);
        return messageCount;
    }




    /**
     * Zeroes only the count for this type; the overall total in "messageCount" keeps its value,
     * and removeMessage() resets that one.
     */
    public void  removeMessage(int type) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("newsInfo", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt("messageCount_"+type, 0);
        edit.commit();
    }

    public void reduceMessage(int type){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("newsInfo", Context.MODE_PRIVATE);
        int messageCountType;
        int messageCount;
        messageCountType = sharedPreferences.getInt("messageCount_"+type, 0);
        messageCount = sharedPreferences.getInt("messageCount",0);
        Editor edit = sharedPreferences.edit();
        // Both counts drop by one with no lower bound, e.g. 0 becomes -1; a later saveMessage
        // resets a negative value to 0 first.
        edit.putInt("messageCount_"+type, messageCountType-1);
        edit.putInt("messageCount",messageCount-1);
        edit.commit();
    }

    public void removeMessage() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("newsInfo", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putInt("messageCount", 0);
        edit.commit();
    }

    /**
     * 保存用户收费状态
     * @param userState
     * @param userName
     */

    public void saveChargeState(String userName,UserState userState){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("userChargeState", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        // Keys are the user name plus a suffix, e.g. "u1_residueDay", so several users' states sit
        // side by side in one file.
        edit.putInt(userName+"_residueDay", userState.getResidueDay());
        edit.putBoolean(userName+"_OverDueStatus", userState.isOverDueStatus());
        edit.putInt(userName+"_OverDueType",userState.getOverDueType());
        // The price is stored as its string form, and getChartState reads it back as a string.
        edit.putString(userName+"_price",userState.getPrice()+"");
        edit.commit();
    }

    /**
     * For a user with nothing saved, this returns 0 days, false, type 0 and price "200".
     */
    public UserChargeState getChartState(String userName){
        UserChargeState userchargeState = new UserChargeState();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("userChargeState", Context.MODE_PRIVATE);
        int residueDay = sharedPreferences.getInt(userName+"_residueDay", 0);
        boolean overDueStatus = sharedPreferences.getBoolean(userName+"_OverDueStatus", false);
        int overDueType = sharedPreferences.getInt(userName+"_OverDueType",0);
        String price = sharedPreferences.getString(userName+"_price","200");
        userchargeState.setResidueDay(residueDay);
        userchargeState.setOverDueStatus(overDueStatus);
        userchargeState.setOverDueType(overDueType);
        userchargeState.setPrice(price);
        return userchargeState;
    }


    /**
     * After this runs once, getFirstRun returns false; nothing in this class sets the flag back to
     * true.
     */
    public void saveFirstRun(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun",true);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean("isFirstRun", false);
        edit.commit();
    }

    public boolean getFirstRun(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install reports a first run.
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun",true);
        if (isFirstRun){
            return true;
        }else {
            return false;
        }
    }

    public void savePrivacy(String type){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("privacyInfo", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString("privacy", type);
        edit.commit();
    }

    public String getPrivacy(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("privacyInfo", Context.MODE_PRIVATE);
        // Returns an empty string until savePrivacy has stored a value.
        String privacy = sharedPreferences.getString("privacy", "");
        return privacy;
    }


}
