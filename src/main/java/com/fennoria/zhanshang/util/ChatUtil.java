/*
 * Caches per-user chat profile fields (avatar, nickname, user id, work status) in SPUtil storage
 * through one lazily created shared instance, plus a static counter of login attempts. Each field
 * is stored under the account name with a fixed suffix appended, and each getter returns an empty
 * string when nothing is stored.
 */
package com.fennoria.zhanshang.util;

import android.text.TextUtils;

import com.yang.base.utils.system.SPUtil;

public class ChatUtil {
    private static final String IMG_KEY="img";
    private static final String NAME_KEY="name";
    private static final String ID_KEY="id";
    private static final String WORK_STATUS_KEY="workStatus";
    private static int tryEMLoginTimes=0;

    private static ChatUtil chat=null;
    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public  static ChatUtil getInstance(){
        if (chat==null){
            synchronized (ChatUtil.class){
                if (chat==null){
                    chat=new ChatUtil();

                }
            }

        }
        return chat;
    }

    /**
     * 存储头像
     */
    public void saveHeadImg(String hx_name,String img){
        if (img==null){
            return;
        }
        // The key is the account name plus the suffix, so "abc" gives "abcimg"; a null image
        // returns early and leaves any older value in place.
        SPUtil.put(hx_name+IMG_KEY,img);
    }

    public void saveUserWorkStatus(String hx_name,String status){

        // Unlike the other setters, an empty status is skipped as well as null.
        if (TextUtils.isEmpty(status)){
            return;
        }
        SPUtil.put(hx_name+WORK_STATUS_KEY,status);

    }

    public String getWorkStatus(String hx_name){
        return (String) SPUtil.get(hx_name+WORK_STATUS_KEY,"");

    }

    /**
     * 获取头像
     */
    public String getHeadImg(String hx_name){
        return (String) SPUtil.get(hx_name+IMG_KEY,"");
    }
    /**
     * 存储昵称
     */
    public void saveNickName(String hx_name,String name){
        if (name==null){
            return;
        }
        SPUtil.put(hx_name+NAME_KEY,name);
    }

    /**
     * 获取昵称
     */
    public String getNickName(String hx_name){
        return (String) SPUtil.get(hx_name+NAME_KEY,"");
    }
    /**
     * 存储userid
     */
    public void saveUserId(String hx_name,String userId){
        if (userId==null){
            return;
        }
        SPUtil.put(hx_name+ID_KEY,userId);
    }
    /**
     * 获取userId
     */
    public String getUserId(String hx_name){
        return (String) SPUtil.get(hx_name+ID_KEY,"");
    }

    public static int getTryEMLoginTimes() {
        return tryEMLoginTimes;
    }

    /**
     * The count lives only in this static field and is not written to SPUtil.
     */
    public static void setTryEMLoginTimes(int tryTimes) {
        tryEMLoginTimes = tryTimes;
    }
}
