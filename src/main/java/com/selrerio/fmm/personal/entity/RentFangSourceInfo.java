/*
 * Carries the full detail of one rental listing: the building's descriptive data, the owner and
 * the assigned sales contact, in a Serializable bean whose methods only read and write fields.
 * Unlike ReleaseCache, flags such as ismort, isvideo, propcert and isditie, and also houseage, are
 * Strings, so the code that fills the bean chooses their text. The two picture arrays and the
 * buildconfig list are held by reference. Setters store the caller's object and getters return
 * that same object, so a change on either side shows through. Unset Strings, arrays and the list
 * read null, and numbers read 0 or 0.0.
 */
package com.selrerio.fmm.personal.entity;

import java.io.Serializable;
import java.util.List;

/**
 * With an explicit serialVersionUID, Java serialization does not compute one from the class's
 * members, so adding a field or method keeps streams written earlier readable; the annotation
 * switches off the compiler's serial warnings for the class.
 */
@SuppressWarnings("serial")
public class RentFangSourceInfo implements Serializable {
	/**
	 * 特别注意：序列ID一旦产生就不能再次修改，否则导致以前序列化的文件无法读取
	 */
	private static final long serialVersionUID = 1L;

	// 业主名称
	private String ownername;
	// 业主电话
	private String ownerphone;
	// 业主头像
	private String headimg;

	// 是否抵押
	private String ismort;

	// 缩略图
	private String videopic;

	/**
	 * dong, danyuan and roomid are Strings, so a value with letters or a leading zero such as "03"
	 * survives as written, where an int field would turn it into 3.
	 */
	private String dong;

	private String danyuan;

	private String roomid;

	/**
	 * currfloor and totalfloor are independent ints; nothing checks that currfloor is at most
	 * totalfloor, and negative values are stored as given.
	 */
	private int currfloor;

	private int plateid;

	private int buildid;

	private int totalfloor;

	/**
	 * Coordinates default to 0.0, which is itself a valid point, so a listing whose lat and lng
	 * were never set cannot be told apart from one placed at 0.0, 0.0.
	 */
	private double lat;

	private double lng;

	private String ditieline;

	public String getDong() {
		return dong;
	}

	public void setDong(String dong) {
		this.dong = dong;
	}

	public String getDanyuan() {
		return danyuan;
	}

	public void setDanyuan(String danyuan) {
		this.danyuan = danyuan;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getOwnerphone() {
		return ownerphone;
	}

	public void setOwnerphone(String ownerphone) {
		this.ownerphone = ownerphone;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getIsmort() {
		return ismort;
	}

	public void setIsmort(String ismort) {
		this.ismort = ismort;
	}

	public String getVideopic() {
		return videopic;
	}

	public void setVideopic(String videopic) {
		this.videopic = videopic;
	}

	/**
	 * Stores the caller's array itself rather than a copy; its getter sits further down, after the
	 * field declarations.
	 */
	public void setHuxingtu(String[] huxingtu) {
		this.huxingtu = huxingtu;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	/**
	 * The matching setTotalfloor appears much further down the class, next to the video accessors.
	 */
	public int getTotalfloor() {
		return totalfloor;
	}

	public int getCurrfloor() {
		return currfloor;
	}

	public void setCurrfloor(int currfloor) {
		this.currfloor = currfloor;
	}

	public String getDitieline() {
		return ditieline;
	}

	public void setDitieline(String ditieline) {
		this.ditieline = ditieline;
	}

	public int getBuildid() {
		return buildid;
	}

	public void setBuildid(int buildid) {
		this.buildid = buildid;
	}

	/**
	 * The capitalised field name does not affect bean tools, which derive the property name
	 * smfuncount from the getter and setter; the setter can assign without this because the
	 * parameter differs in case.
	 */
	private int Smfuncount;

	public int getSmfuncount() {
		return Smfuncount;
	}

	public void setSmfuncount(int smfuncount) {
		Smfuncount = smfuncount;
	}

	public int getPlateid() {
		return plateid;
	}

	public void setPlateid(int plateid) {
		this.plateid = plateid;
	}

	/**
	 * 资金描述
	 */
	private String funddesc;

	public String getFunddesc() {
		return funddesc;
	}

	public void setFunddesc(String funddesc) {
		this.funddesc = funddesc;
	}

	/**
	 * 房屋资源ID
	 */
	private String id;

	/**
	 * 房源标题
	 */
	private String title;
	/**
	 * 楼盘名称
	 */
	private String buildname;
	/**
	 * 区县
	 */
	private String district;
	/**
	 * 板块
	 */
	private String plate;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 晒单时间
	 */
	private String saletime;

	/**
	 * 建成年代
	 */
	private String buildyear;
	/**
	 * 占地面积
	 */
	private double buildarea;
	/**
	 * 总户数
	 */
	private int totalfamily;
	/**
	 * 楼盘均价
	 */
	private double avgprice;
	/**
	 * 绿化率
	 */
	private double greenrate;
	/**
	 * 楼盘描述
	 */
	private String describe;
	/**
	 * 楼盘环境
	 */
	private String buildenvironment;
	/**
	 * 交通状况
	 */
	private String transport;
	/**
	 * 教育状况
	 */
	private String education;
	/**
	 * 商业商圈
	 */
	private String bussiness;
	/**
	 * 娱乐消费
	 */
	private String entertainment;
	/**
	 * 开发商
	 */
	private String developers;
	/**
	 * 物业公司
	 */
	private String propcompany;
	/**
	 * 楼盘用途
	 */
	private String builduse;
	/**
	 * 房间结构（楼盘类型）
	 */
	private String buildtype;
	/**
	 * 建筑面积
	 */
	private double housearea;
	/**
	 * 套内面积
	 */
	private double innerarea;
	/**
	 * 总价
	 */
	private double totalprice;
	/**
	 * 底价
	 */
	private double baseprice;
	/**
	 * 卧数量
	 */
	private int roomcount;
	/**
	 * 厅数量
	 */
	private int hallcount;
	/**
	 * 卫数量
	 */
	private int toiletcount;
	/**
	 * 阳台数量
	 */
	private int balconycount;
	/**
	 * 装修状态
	 */
	private String fit;
	/**
	 * 朝向
	 */
	private String orientation;
	/**
	 * 配置情况
	 */
	private String houseconfig;
	/**
	 * 房龄
	 */
	private String houseage;
	/**
	 * 资源来源
	 */
	private String resource;
	/**
	 * 晒单日期
	 */
	private String pub_time;
	/**
	 * 租房方式
	 */
	private String hiremethod;
	/**
	 * 租房年限
	 */
	private String hiremonth;
	/**
	 * 销售员id
	 */
	private String workid;
	/**
	 * 销售员姓名
	 */
	private String workname;
	/**
	 * 销售员电话
	 */
	private String worktel;
	/**
	 * 是否带视频看
	 */
	private String isvideo;
	/**
	 * 视频地址
	 */
	private String videoaddr;
	/**
	 * 产权证
	 */
	private String propcert;
	/**
	 * 地铁
	 */
	private String isditie;
	/**
	 * 户型图
	 */
	private String[] huxingtu;
	/**
	 * 房屋图
	 */
	private String[] fangwutu;
	/**
	 * 建筑配置
	 */
	private List<BuildConfig> buildconfig;

	/**
	 * Returns the stored array itself, so writing to its elements changes this object; it is null
	 * if setHuxingtu was never called.
	 */
	public String[] getHuxingtu() {
		return huxingtu;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBuildname() {
		return buildname;
	}

	public void setBuildname(String buildname) {
		this.buildname = buildname;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSaletime() {
		return saletime;
	}

	public void setSaletime(String saletime) {
		this.saletime = saletime;
	}

	public String getBuildyear() {
		return buildyear;
	}

	public void setBuildyear(String buildyear) {
		this.buildyear = buildyear;
	}

	/**
	 * buildarea, housearea and innerarea are three unrelated doubles; none is computed from
	 * another, so callers must supply each one.
	 */
	public double getBuildarea() {
		return buildarea;
	}

	public void setBuildarea(double buildarea) {
		this.buildarea = buildarea;
	}

	public int getTotalfamily() {
		return totalfamily;
	}

	public void setTotalfamily(int totalfamily) {
		this.totalfamily = totalfamily;
	}

	/**
	 * avgprice is stored, not calculated: setting totalprice to 300 and housearea to 100 leaves
	 * avgprice at 0.0 until setAvgprice is called.
	 */
	public double getAvgprice() {
		return avgprice;
	}

	public void setAvgprice(double avgprice) {
		this.avgprice = avgprice;
	}

	public double getGreenrate() {
		return greenrate;
	}

	public void setGreenrate(double greenrate) {
		this.greenrate = greenrate;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getBuildenvironment() {
		return buildenvironment;
	}

	public void setBuildenvironment(String buildenvironment) {
		this.buildenvironment = buildenvironment;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getBussiness() {
		return bussiness;
	}

	public void setBussiness(String bussiness) {
		this.bussiness = bussiness;
	}

	public String getEntertainment() {
		return entertainment;
	}

	public void setEntertainment(String entertainment) {
		this.entertainment = entertainment;
	}

	public String getDevelopers() {
		return developers;
	}

	public void setDevelopers(String developers) {
		this.developers = developers;
	}

	public String getPropcompany() {
		return propcompany;
	}

	public void setPropcompany(String propcompany) {
		this.propcompany = propcompany;
	}

	public String getBuilduse() {
		return builduse;
	}

	public void setBuilduse(String builduse) {
		this.builduse = builduse;
	}

	public String getBuildtype() {
		return buildtype;
	}

	public void setBuildtype(String buildtype) {
		this.buildtype = buildtype;
	}

	public double getHousearea() {
		return housearea;
	}

	public void setHousearea(double housearea) {
		this.housearea = housearea;
	}

	public double getInnerarea() {
		return innerarea;
	}

	public void setInnerarea(double innerarea) {
		this.innerarea = innerarea;
	}

	public double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
	}

	/**
	 * baseprice is independent of totalprice, and nothing keeps baseprice at or below totalprice.
	 */
	public double getBaseprice() {
		return baseprice;
	}

	public void setBaseprice(double baseprice) {
		this.baseprice = baseprice;
	}

	public int getRoomcount() {
		return roomcount;
	}

	public void setRoomcount(int roomcount) {
		this.roomcount = roomcount;
	}

	public int getHallcount() {
		return hallcount;
	}

	public void setHallcount(int hallcount) {
		this.hallcount = hallcount;
	}

	public int getToiletcount() {
		return toiletcount;
	}

	public void setToiletcount(int toiletcount) {
		this.toiletcount = toiletcount;
	}

	public int getBalconycount() {
		return balconycount;
	}

	public void setBalconycount(int balconycount) {
		this.balconycount = balconycount;
	}

	public String getFit() {
		return fit;
	}

	public void setFit(String fit) {
		this.fit = fit;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getHouseconfig() {
		return houseconfig;
	}

	public void setHouseconfig(String houseconfig) {
		this.houseconfig = houseconfig;
	}

	/**
	 * houseage is text here, so values like "5" and "5年" are both accepted, and nothing converts
	 * it to a number.
	 */
	public String getHouseage() {
		return houseage;
	}

	public void setHouseage(String houseage) {
		this.houseage = houseage;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	/**
	 * Because of the underscore, bean tools see the property as pub_time, and it is kept separate
	 * from saletime even though both hold a date as text.
	 */
	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}

	public String getHiremethod() {
		return hiremethod;
	}

	public void setHiremethod(String hiremethod) {
		this.hiremethod = hiremethod;
	}

	public String getHiremonth() {
		return hiremonth;
	}

	public void setHiremonth(String hiremonth) {
		this.hiremonth = hiremonth;
	}

	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	public String getWorkname() {
		return workname;
	}

	public void setWorkname(String workname) {
		this.workname = workname;
	}

	/**
	 * The flag is a String, so "1", "0", "" and null are all possible values, and callers must
	 * compare with equals rather than ==.
	 */
	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public String getVideoaddr() {
		return videoaddr;
	}

	public void setVideoaddr(String videoaddr) {
		this.videoaddr = videoaddr;
	}

	/**
	 * The setter for the totalfloor field declared near the top; the getter comes earlier in the
	 * class.
	 */
	public void setTotalfloor(int totalfloor) {
		this.totalfloor = totalfloor;
	}

	public String getPropcert() {
		return propcert;
	}

	public void setPropcert(String propcert) {
		this.propcert = propcert;
	}

	public String getIsditie() {
		return isditie;
	}

	public void setIsditie(String isditie) {
		this.isditie = isditie;
	}

	public String getWorktel() {
		return worktel;
	}

	public void setWorktel(String worktel) {
		this.worktel = worktel;
	}

	/**
	 * Returns the stored list itself, so adding or removing elements through it changes this
	 * object; it is null until setBuildconfig is called.
	 */
	public List<BuildConfig> getBuildconfig() {
		return buildconfig;
	}

	public void setBuildconfig(List<BuildConfig> buildconfig) {
		this.buildconfig = buildconfig;
	}

	public String[] getFangwutu() {
		return fangwutu;
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array also
	 * appear through getFangwutu.
	 */
	public void setFangwutu(String[] fangwutu) {
		this.fangwutu = fangwutu;
	}

}
