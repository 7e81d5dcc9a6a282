/*
 * Holds one user's profile as a serializable object: every attribute, from identity and contact
 * details to per-instrument levels, counts and times, is a String behind a getter and setter that
 * store and return it unchanged. Nothing here parses, validates or derives a value, so callers
 * convert numeric or date text themselves and must expect null for any field never set. No
 * serialVersionUID is declared, so the JVM computes one from the class shape, and adding, removing
 * or retyping a field changes it.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

/**
 * Accessor names mirror field names, e.g. getUser_id and setUser_id for user_id; JavaBeans
 * introspection decapitalizes User_id to user_id, so property names match the fields only while a
 * field and its accessors are renamed together.
 */
public class UserBean implements Serializable{
	/**
	 * IDs are text, so two users' IDs must be compared with equals, not ==.
	 */
	private String user_id ;				//用户ID   
	private String user_name ;				//用户名字  
	private String user_nickname ;	    	//昵称  
	private String user_phone ;			  	//用户电话  
	/**
	 * There is one level field per instrument, each stored as text; ordering or comparing levels
	 * needs parsing first, and Integer.parseInt throws on null or an empty string.
	 */
	private String user_level_guitar;	    	//吉他等级
	private String user_level_drum ;		//爵士鼓等级   
	private String user_level_bass ;		//电贝斯等级  
	/**
	 * Each examiner field holds another user's ID as text and pairs with the level field of the
	 * same instrument above.
	 */
	private String user_examiner_guitar ;	//吉他老师ID  
	private String user_examiner_drum ;	    //爵士鼓老师ID  
	private String user_examiner_bass ;	    //电贝斯老师ID  
	private String user_avatar ;			//头像    
	private String user_weibo ;			    //微博ID  
	private String user_weixin ;			//微信ID   
	private String user_role ;				//角色
	private String user_city ;		        //城镇 
	private String user_display ;	        //是否显示
	private String user_idcard ;		    //身份证号  
	private String user_idpic1 ;	        //身份证照片1   
	private String user_idpic2 ;	        //身份证照片2   
	private String user_email ;			//用户邮箱 
	private String user_sex ;			    //性别 
	private String user_country ;			//国籍  
	private String user_nation ;			//民族  
	private String user_birthday ;	        //生日   
	/**
	 * Both times are kept exactly as given; no format is checked here, so any parsing or
	 * comparison depends on the format the sender used.
	 */
	private String user_reg_time ;			//用户注册时间
	private String user_last_time ;			//用户最后登入时间
	private String user_token ;			    //用户授权TOKEN 
	private String user_introduction ;		//用户简介
	private String user_auth ;		        //用户是否授权
	/**
	 * The collection count is text; arithmetic on it needs parsing, which fails for null or an
	 * empty string.
	 */
	private String user_collection ;		//用户收藏数
	private String user_income_proportion;	//分成比率
	private String user_sig;				//usersig
	
	public String getUser_sig() {
		return user_sig;
	}
	/**
	 * The parameter shadows the field, so this. is required here; the other setters take value and
	 * would work without it.
	 */
	public void setUser_sig(String user_sig) {
		this.user_sig = user_sig;
	}
	/**
	 * Getters hand back the stored String reference and setters store the argument as-is, null and
	 * surrounding spaces included; no copy is needed because String is immutable.
	 */
	public String getUser_id()
	{
		return user_id;   	
	}
	public void setUser_id(String value)
	{
		this.user_id=value;
	}
	public String getUser_name()
	{
		return user_name;   	
	}
	public void setUser_name(String value)
	{
		this.user_name=value;
	}
	public String getUser_nickname()
	{
		return user_nickname;   	
	}
	public void setUser_nickname(String value)
	{
		this.user_nickname=value;
	}
	public String getUser_phone()
	{
		return user_phone;   	
	}
	public void setUser_phone(String value)
	{
		this.user_phone=value;
	}
	public String getUser_level_guitar()
	{
		return user_level_guitar; 	
	}
	public void setUser_level_guitar(String value)
	{
		this.user_level_guitar=value;
	}
	public String getUser_level_drum()
	{
		return user_level_drum;   	
	}
	public void setUser_level_drum(String value)
	{
		this.user_level_drum=value;
	}
	public String getUser_level_bass()
	{
		return user_level_bass;   	
	}
	public void setUser_level_bass(String value)
	{
		this.user_level_bass=value;
	}
	public String getUser_examiner_guitar()
	{
		return user_examiner_guitar;   	
	}
	public void setUser_examiner_guitar(String value)
	{
		this.user_examiner_guitar=value;
	}
	public String getUser_examiner_drum()
	{
		return user_examiner_drum;   	
	}
	public void setUser_examiner_drum(String value)
	{
		this.user_examiner_drum=value;
	}
	public String getUser_examiner_bass()
	{
		return user_examiner_bass;   	
	}
	public void setUser_examiner_bass(String value)
	{
		this.user_examiner_bass=value;
	}
	public String getUser_avatar()
	{
		return user_avatar;   	
	}
	public void setUser_avatar(String value)
	{
		this.user_avatar=value;
	}
	public String getUser_weibo()
	{
		return user_weibo;   	
	}
	public void setUser_weibo(String value)
	{
		this.user_weibo=value;
	}
	public String getUser_weixin()
	{
		return user_weixin;   	
	}
	public void setUser_weixin(String value)
	{
		this.user_weixin=value;
	}
	public String getUser_role()
	{
		return user_role;   	
	}
	public void setUser_role(String value)
	{
		this.user_role=value;
	}
	public String getUser_city()
	{
		return user_city;   	
	}
	public void setUser_city(String value)
	{
		this.user_city=value;
	}
	public String getUser_display()
	{
		return user_display;   	
	}
	public void setUser_display(String value)
	{
		this.user_display=value;
	}
	public String getUser_idcard()
	{
		return user_idcard;   	
	}
	public void setUser_idcard(String value)
	{
		this.user_idcard=value;
	}
	public String getUser_idpic1()
	{
		return user_idpic1;   	
	}
	public void setUser_idpic1(String value)
	{
		this.user_idpic1=value;
	}
	public String getUser_idpic2()
	{
		return user_idpic2;   	
	}
	public void setUser_idpic2(String value)
	{
		this.user_idpic2=value;
	}
	public String getUser_email()
	{
		return user_email;   	
	}
	public void setUser_email(String value)
	{
		this.user_email=value;
	}
	public String getUser_sex()
	{
		return user_sex;   	
	}
	public void setUser_sex(String value)
	{
		this.user_sex=value;
	}
	public String getUser_country()
	{
		return user_country;   	
	}
	public void setUser_country(String value)
	{
		this.user_country=value;
	}
	public String getUser_nation()
	{
		return user_nation;   	
	}
	public void setUser_nation(String value)
	{
		this.user_nation=value;
	}
	public String getUser_birthday()
	{
		return user_birthday;   	
	}
	public void setUser_birthday(String value)
	{
		this.user_birthday=value;
	}
	public String getUser_reg_time()
	{
		return user_reg_time;   	
	}
	public void setUser_reg_time(String value)
	{
		this.user_reg_time=value;
	}
	public String getUser_last_time()
	{
		return user_last_time;   	
	}
	public void setUser_last_time(String value)
	{
		this.user_last_time=value;
	}
	public String getUser_token()
	{
		return user_token;   	
	}
	public void setUser_token(String value)
	{
		this.user_token=value;
	}
	public String getUser_introduction()
	{
		return user_introduction;   	
	}
	public void setUser_introduction(String value)
	{
		this.user_introduction=value;
	}
	public String getUser_auth()
	{
		return user_auth;
	}
	public void setUser_auth(String value)
	{
		this.user_auth=value;
	}
	public String getUser_collection()
	{
		return user_collection;   	
	}
	public void setUser_collection(String value)
	{
		this.user_collection=value;
	}
	public String getUser_income_proportion()
	{
		return user_income_proportion;   	
	}
	public void setUser_income_proportion(String value)
	{
		this.user_income_proportion=value;
	}
	
	
}
