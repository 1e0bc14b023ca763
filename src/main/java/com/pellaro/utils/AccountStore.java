/*
 * Keeps up to three remembered logins (account, encoded password, uid) in the private
 * SharedPreferences file "yqaccount_file_name", under keys suffixed _1, _2 and _3, with slot 1
 * holding the most recent login. saveAccount is the entry point: it finds whether the account
 * already sits in a slot and then calls storeInSlot1, rotateIntoSlot2 or rotateIntoSlot3, or
 * places a new account according to ApiConfig.mode. Every read and write goes through getValue and
 * putValue. An empty string in a slot's account key marks the slot as free, and getAccountList
 * relies on slots being filled from 1 upward.
 */
package com.pellaro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pellaro.api.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountStore {
	/**
	 * Used only to open the preferences file, so it must be non-null before any other method is
	 * called.
	 */
	public Context context;
	public AccountStore(Context c){
		this.context=c;
	}
	/**
	 * commit() writes synchronously, and any exception is swallowed, so a failed write leaves the
	 * old value in place without telling the caller.
	 */
	public void putValue(String filename,String key,String value){
		try {
			SharedPreferences sf=context.getSharedPreferences(filename, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sf.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
		}
		
		
	}
	/**
	 * A missing key comes back as "", which is what the TextUtils.isEmpty slot checks throughout
	 * the class depend on.
	 */
	public String getValue(String filename,String str){
		SharedPreferences sf=context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		return sf.getString(str, "");
	}
	/**
	 * Reads from the same preferences file and passes the stored text through ByteEncoder.decode;
	 * it is used only for the yqpassword_N keys, which saveAccount stores encoded.
	 */
	public String getDecodedValue(String key){
		return ByteEncoder.decode(getValue("yqaccount_file_name", key));
	}
	/**
	 * Slots are matched in order 1, 2, 3, so an account found in slot 1 is only refreshed in
	 * place, while a match in slot 2 or 3 is moved to the front.
	 */
	public void saveAccount(String account,String password,String uid){
		//account是否已经保存
		if(account.equals(getValue("yqaccount_file_name","yqaccount_1"))){
			storeInSlot1(account, password, uid);
		}else if(account.equals(getValue("yqaccount_file_name","yqaccount_2"))){
			rotateIntoSlot2(account, password, uid);
		}else if(account.equals(getValue("yqaccount_file_name","yqaccount_3"))){
			rotateIntoSlot3(account, password, uid);
		}else{
			// Encoded once here for the new-account branches; the slot helpers encode their own
			// copy from the plain password.
			String byte_pwd=ByteEncoder.encode(password.getBytes());
			//没有保存account
			if(ApiConfig.mode==1){
				//非列表模式
				if(TextUtils.isEmpty(getValue("yqaccount_file_name","yqaccount_1"))){
					putValue("yqaccount_file_name", "yqaccount_1", account);
					putValue("yqaccount_file_name", "yqpassword_1", byte_pwd);
					putValue("yqaccount_file_name", "yquid_1", uid);
				}else{
					// In mode 1 a new account simply overwrites slot 1, so only one login is
					// remembered and slots 2 and 3 are never written.
					storeInSlot1(account, password, uid);
				}
				
			}else{
				//列表模式
				if(TextUtils.isEmpty(getValue("yqaccount_file_name","yqaccount_1"))){
					//slot1=account
					putValue("yqaccount_file_name", "yqaccount_1", account);
					putValue("yqaccount_file_name", "yqpassword_1", byte_pwd);
					putValue("yqaccount_file_name", "yquid_1", uid);
				}else if(TextUtils.isEmpty(getValue("yqaccount_file_name","yqaccount_2"))){
					//slot2从slot1原数据，slot1=account
					putValue("yqaccount_file_name", "yqaccount_2", getValue("yqaccount_file_name", "yqaccount_1"));
					putValue("yqaccount_file_name", "yqpassword_2", getValue("yqaccount_file_name", "yqpassword_1"));
					putValue("yqaccount_file_name", "yquid_2", getValue("yqaccount_file_name", "yquid_1"));
					
					// Slot 1 is overwritten only after its old values were copied into slot 2,
					// because getValue reads the live preferences.
					putValue("yqaccount_file_name", "yqaccount_1", account);
					putValue("yqaccount_file_name", "yqpassword_1", byte_pwd);
					putValue("yqaccount_file_name", "yquid_1", uid);
				}else{
					//slot3从slot2原数据取,slot2从slot1原数据取，slot1=account
					putValue("yqaccount_file_name", "yqaccount_3", getValue("yqaccount_file_name", "yqaccount_2"));
					// The previous slot-3 entry is dropped; slot 3 must be filled from slot 2
					// before slot 2 is overwritten from slot 1.
					putValue("yqaccount_file_name", "yqpassword_3", getValue("yqaccount_file_name", "yqpassword_2"));
					putValue("yqaccount_file_name", "yquid_3", getValue("yqaccount_file_name", "yquid_2"));
					
					putValue("yqaccount_file_name", "yqaccount_2", getValue("yqaccount_file_name", "yqaccount_1"));
					putValue("yqaccount_file_name", "yqpassword_2", getValue("yqaccount_file_name", "yqpassword_1"));
					putValue("yqaccount_file_name", "yquid_2", getValue("yqaccount_file_name", "yquid_1"));
					
					putValue("yqaccount_file_name", "yqaccount_1", account);
					putValue("yqaccount_file_name", "yqpassword_1", byte_pwd);
					putValue("yqaccount_file_name", "yquid_1", uid);
				}
			}
		}
		
	}
	/**
	 * Overwrites only slot 1; the other slots keep their values.
	 */
	public void storeInSlot1(String account,String password,String uid){
		putValue("yqaccount_file_name", "yqaccount_1", account);
		putValue("yqaccount_file_name", "yqpassword_1", ByteEncoder.encode(password.getBytes()));
		putValue("yqaccount_file_name", "yquid_1", uid);
	}
	/**
	 * For an account already in slot 2 this swaps the two entries: with slot1=A and slot2=B,
	 * saving B gives slot1=B and slot2=A, while slot 3 is untouched.
	 */
	public void rotateIntoSlot2(String account,String password,String uid){
		putValue("yqaccount_file_name", "yqaccount_2", getValue("yqaccount_file_name", "yqaccount_1"));
		putValue("yqaccount_file_name", "yqpassword_2", getValue("yqaccount_file_name", "yqpassword_1"));
		putValue("yqaccount_file_name", "yquid_2", getValue("yqaccount_file_name", "yquid_1"));
		
		putValue("yqaccount_file_name", "yqaccount_1", account);
		putValue("yqaccount_file_name", "yqpassword_1", ByteEncoder.encode(password.getBytes()));
		putValue("yqaccount_file_name", "yquid_1", uid);
	}
	/**
	 * For an account already in slot 3 this moves it to the front: with slots A, B, C, saving C
	 * gives C, A, B, since its old slot-3 copy is overwritten by B.
	 */
	public void rotateIntoSlot3(String account,String password,String uid){
		putValue("yqaccount_file_name", "yqaccount_3", getValue("yqaccount_file_name", "yqaccount_2"));
		putValue("yqaccount_file_name", "yqpassword_3", getValue("yqaccount_file_name", "yqpassword_2"));
		putValue("yqaccount_file_name", "yquid_3", getValue("yqaccount_file_name", "yquid_2"));
		
		putValue("yqaccount_file_name", "yqaccount_2", getValue("yqaccount_file_name", "yqaccount_1"));
		putValue("yqaccount_file_name", "yqpassword_2", getValue("yqaccount_file_name", "yqpassword_1"));
		putValue("yqaccount_file_name", "yquid_2", getValue("yqaccount_file_name", "yquid_1"));
		
		putValue("yqaccount_file_name", "yqaccount_1", account);
		putValue("yqaccount_file_name", "yqpassword_1", ByteEncoder.encode(password.getBytes()));
		putValue("yqaccount_file_name", "yquid_1", uid);
	}
	
	//是否存有已登录账号
	public boolean hasAccount(){
		// Only slot 1 is checked, which is enough because saveAccount always fills slot 1 first.
		String string=getValue("yqaccount_file_name", "yqaccount_1");
		if(TextUtils.isEmpty(string))
			return false;
		else
			return true;
	}
	/**
	 * Each entry is a map with keys "account", the decoded "password" and "uid", listed from slot
	 * 1 (most recent) to the last filled slot.
	 */
	public List getAccountList(){
		List list=new ArrayList();
		if(TextUtils.isEmpty(getValue("yqaccount_file_name", "yqaccount_1"))){
			// No stored account yields null rather than an empty list, so callers must check for
			// null.
			return null;
		}else if(TextUtils.isEmpty(getValue("yqaccount_file_name", "yqaccount_2"))){
			// A blank slot 2 is taken to mean slot 3 is blank too, matching the order in which
			// saveAccount fills the slots.
			HashMap map=new HashMap();
			map.put("account", getValue("yqaccount_file_name", "yqaccount_1"));
			map.put("password", getDecodedValue("yqpassword_1"));
			map.put("uid", getValue("yqaccount_file_name", "yquid_1"));
			list.add(map);
		}else if(TextUtils.isEmpty(getValue("yqaccount_file_name", "yqaccount_3"))){
			HashMap map=new HashMap();
			map.put("account", getValue("yqaccount_file_name", "yqaccount_1"));
			map.put("password", getDecodedValue("yqpassword_1"));
			map.put("uid", getValue("yqaccount_file_name", "yquid_1"));
			list.add(map);
			
			HashMap map1=new HashMap();
			map1.put("account", getValue("yqaccount_file_name", "yqaccount_2"));
			map1.put("password", getDecodedValue("yqpassword_2"));
			map1.put("uid", getValue("yqaccount_file_name", "yquid_2"));
			list.add(map1);
		}else{
			HashMap map=new HashMap();
			map.put("account", getValue("yqaccount_file_name", "yqaccount_1"));
			map.put("password", getDecodedValue("yqpassword_1"));
			map.put("uid", getValue("yqaccount_file_name", "yquid_1"));
			list.add(map);
			
			HashMap map1=new HashMap();
			map1.put("account", getValue("yqaccount_file_name", "yqaccount_2"));
			map1.put("password", getDecodedValue("yqpassword_2"));
			map1.put("uid", getValue("yqaccount_file_name", "yquid_2"));
			list.add(map1);
			
			HashMap map2=new HashMap();
			map2.put("account", getValue("yqaccount_file_name", "yqaccount_3"));
			map2.put("password", getDecodedValue("yqpassword_3"));
			map2.put("uid", getValue("yqaccount_file_name", "yquid_3"));
			list.add(map2);
		}

		return list;
	}
	
}
