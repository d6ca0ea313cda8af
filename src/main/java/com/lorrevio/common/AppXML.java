/*
 * Plain mutable record for one app entry, holding eight string fields and a Bitmap, each set and
 * read through its own setter and getter with no validation or conversion. Init resets all nine
 * fields to null, so an instance can be cleared before it is filled again, and any field not set
 * afterwards reads back as null.
 */
package com.lorrevio.common;

import android.graphics.Bitmap;

public class AppXML {

	/**
	 * All values, including price and version, are kept as unparsed strings.
	 */
	String  
	age,
	category,
	code,
	isnew,
	name,
	price,
	store,
	version;
	Bitmap link;
	
	public void Init(){
		age=null;
		category=null;
		store=null;
		code=null;
		isnew=null;
		link=null;
		name=null;
		price=null;
		version=null;		
	}

	public void setName(String value) {
		name = value;
	}

	public void setCategory(String value) {
		category = value;
	}

	public void setAge(String value) {
		age = value;
	}

	public void setCode(String value) {
		code = value;
	}
	
	public void setStore(String value) {
		store = value;
	}

	public void setVersion(String value) {
		version = value;
	}

	public void setIsNew(String value) {
		isnew = value;
	}
	
	public void setPrice(String value) {
		price = value;
	}
	
	public void setLink(Bitmap value) {
		link = value;
	}	

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getAge() {
		return age;
	}

	public String getCode() {
		return code;
	}

	public String getStore() {
		return store;
	}

	public String getVersion() {
		return version;
	}

	public String getIsNew() {
		return isnew;
	}

	public String getPrice() {
		return price;
	}
	
	public Bitmap getLink() {
		return link;
	}
}
