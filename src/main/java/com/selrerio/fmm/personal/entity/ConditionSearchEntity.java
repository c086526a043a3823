/*
 * Carries the filter values a listing search is built from, as a Serializable bean whose field
 * initializers give each filter a starting value. Text filters start empty, numbers at 0, fitname
 * at its display default and the location id at MainApplication.CITY_ID; callers then change only
 * the filters that are picked.
 */
package com.selrerio.fmm.personal.entity;

import com.selrerio.fmm.personal.application.MainApplication;

import java.io.Serializable;

/**
 * 选房条件实体类
 */
public class ConditionSearchEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**0:普通 1:学区 2:地铁*/
    private int flag = 0;
    public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * No initializer, so unlike the other filters this array is null until set, and the setter
	 * keeps the caller's array itself.
	 */
	private String[] character;

	public String[] getCharacter() {
		return character;
	}

	public void setCharacter(String[] character) {
		this.character = character;
	}

	public int getMinarea() {
		return minarea;
	}

	public void setMinarea(int minarea) {
		this.minarea = minarea;
	}

	/**
	 * minarea is reachable through two accessor pairs, getMinarea/setMinarea and getArea/setArea,
	 * which read and write this same field.
	 */
	private int maxarea;
    private int minarea;
    public int getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(int isvideo) {
		this.isvideo = isvideo;
	}

	public String getFitid() {
		return fitid;
	}

	public void setFitid(String fitid) {
		this.fitid = fitid;
	}

	public String getFitname() {
		return fitname;
	}

	public void setFitname(String fitname) {
		this.fitname = fitname;
	}

	/**
	 * These fields have no access modifier, so classes in the same package can change them
	 * directly, skipping the setters.
	 */
	String searchKey = "";
    String LocationName = "";//选择区域名称
    /**
     * Copied from MainApplication.CITY_ID as each instance is built; a later change there does not
     * reach instances that already exist.
     */
    int LocationId = MainApplication.CITY_ID;//选择区域id
    String price = "";//租金
    int minprice = 0;//出售最低价格
    int maxprice = 0;//出售最高价格
    int roomcount = 0;//房间室
    String hirmothid = "";//出租方式
    String fitid = "";//装修
    /**
     * fitid and fitname start out as a matching pair, but their setters are independent, so
     * callers must change both together.
     */
    String fitname = "不限";//装修
    int isvideo = 0;//视频看房

    public int getMinprice() {
		return minprice;
	}

	public void setMinprice(int minprice) {
		this.minprice = minprice;
	}

	public int getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(int maxprice) {
		this.maxprice = maxprice;
	}

	public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public int getLocationId() {
        return LocationId;
    }

    public void setLocationId(int locationId) {
        LocationId = locationId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getRoomcount() {
        return roomcount;
    }

    public void setRoomcount(int roomcount) {
        this.roomcount = roomcount;
    }

    public String getHirmothid() {
        return hirmothid;
    }

    public void setHirmothid(String hirmothid) {
        this.hirmothid = hirmothid;
    }

	/**
	 * Same field as getMinarea: after setArea(80), getMinarea() returns 80.
	 */
	public int getArea() {
		return minarea;
	}

	public void setArea(int area) {
		this.minarea = area;
	}

	public int getMaxarea() {
		return maxarea;
	}

	public void setMaxarea(int maxarea) {
		this.maxarea = maxarea;
	}

}
