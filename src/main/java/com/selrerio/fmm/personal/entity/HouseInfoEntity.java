/*
 * Serializable bean for a single listing's full detail: private fields with paired getters and
 * setters, and no logic, validation or derived values, so accessors may run in any order. Besides
 * scalar attributes it holds three references to mutable containers, a List of BuildConfig and two
 * String arrays, which the accessors store and return as the same objects rather than copies.
 * Numeric fields start at 0 or 0.0 and references at null, so the int codes documented in the
 * field comments read as their zero-valued state until set.
 */
package com.selrerio.fmm.personal.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization writes every non-static, non-transient field, so at that moment the buildconfig
 * list and its BuildConfig elements must also be serializable or writeObject throws
 * NotSerializableException.
 */
public class HouseInfoEntity implements Serializable {
    /**
     * A fixed stream version id means adding or removing fields does not by itself make older
     * serialized forms unreadable, since absent fields take their defaults; changing a field's
     * type or this number does break compatibility.
     */
    private static final long serialVersionUID = 2411842305695567460L;

    private String id;
    private String title;
    private String buildname;
    private String district;
    private String plate;
    private String address;
    private String saletime;
    private String buildyear;
    /**
     * buildarea, housearea and innerarea are independent doubles; no relation between them, such
     * as innerarea not exceeding housearea, is enforced here.
     */
    private double buildarea;
    private int totalfamily;
    private double avgprice;
    private double greenrate;
    /**
     * describe is held as plain text and read back exactly as set, with no trimming or length
     * limit in this class.
     */
    private String describe;
    private String buildenvironment;
    private String transport;
    private String education;
    private String bussiness;
    private String entertainment;
    private String developers;
    private String propcompany;
    private String builduse;
    private String buildtype;
    private double housearea;
    private double innerarea;
    /**
     * No field is computed from another: setting housearea to 90 and avgprice to 30000 leaves
     * totalprice at whatever was last set, or 0.0 if never set.
     */
    private double totalprice;//房屋总价
    private double baseprice;
    private int roomcount;//居室
    private int hallcount;//厅
    private int toiletcount;//卫
    private int balconycount;//阳台
    private String fit;//装修
    private String orientation;//朝向
    private String houseconfig;
    /**
     * houseage is stored text and is not derived from buildyear.
     */
    private String houseage;
    private String resource;
    private String pub_time;
    private String hiremethod;
    private String hiremonth;
    /**
     * workid, workname and worktel are independent Strings; setting one does not look up or change
     * the others.
     */
    private String workid;
    private String workname;
    private String worktel;
    /**
     * isvideo is not tied to videoaddr or videopic, so any combination, such as a flag set with a
     * null address, can be stored.
     */
    private String isvideo;
    private String videoaddr;
    private int totalfloor;
    private String ditieline;
    private String buildid;
    private String isditie;
    private String propcert;
    /**
     * The setter stores the caller's list itself, so later adds or removes by the caller show
     * through getBuildconfig, and a null list stays null.
     */
    private List<BuildConfig> buildconfig;

    /**
     * Both image arrays are kept by reference: the setters store the caller's array and the
     * getters hand back that same array.
     */
    private String[] fangwutu;//房屋图集
    private String[] huxingtu;//户型图集
    private String isfiveyear;//是否满五
    private String istwocert;
    /**
     * Here imgurl is a single String, while HouseListInfo declares imgurl as String[]; mapping
     * between the two by property name needs a conversion.
     */
    private String imgurl;
    /**
     * shoufu and yuegong are plain stored doubles; neither is computed here from totalprice or any
     * other field.
     */
    private double shoufu;
    private double yuegong;
    private String propyearname;
    /**
     * Owner name and phone are free Strings with no format or length check.
     */
    private String ownername;
    private String ownerphone;
    private String videopic;
    private String ismort;
    private String headimg;
    /**
     * pubstatus is a String kept separately from the int houstatus; the class keeps no link
     * between them.
     */
    private String pubstatus;
    private String isdegree;
    /**
     * maxprice and minprice are set independently and never compared here, so minprice can end up
     * above maxprice.
     */
    private double maxprice;
    private double minprice;
    /**
     * distance is a String, so comparing values as text orders them by characters: 800 sorts
     * before 90 because 8 precedes 9.
     */
    private String distance;  //距离地铁
    /**
     * A new instance reports 0 here before setHoustatus runs, which is the first code listed
     * above, so an unset status looks like a real one.
     */
    private int houstatus;//0：待审核、1：已通过、2：已发布、3：已置换、-1：有房
    private int isstow;//0：未收藏、1：已收藏
    /**
     * plateid is an int kept alongside the String plate; nothing keeps the two consistent.
     */
    private int plateid;
    private String funddesc;
    private int isorder;//0：未预约、1：已預約
    /**
     * The capitalized field is paired with getSmfuncount and setSmfuncount, so bean introspection
     * names the property smfuncount while field reflection sees Smfuncount; tools mapping by one
     * or the other see different names.
     */
    private int Smfuncount;
    private int currfloor;
    /**
     * lng and lat default to 0.0, which is itself a valid coordinate, so an unset position cannot
     * be distinguished from a real point at 0,0.
     */
    private double lng;
    private double lat;
    /**
     * dong, danyuan and roomid are Strings, so a value such as 03 keeps its leading zero rather
     * than becoming 3.
     */
    private String dong;
    private String danyuan;
    private String roomid;
    /**
     * enterdate is stored as given; nothing here parses it or checks its format.
     */
    private String enterdate;

    /**
     * Accessors do not follow field order; getTotalfloor sits apart from setTotalfloor, and
     * setHuxingtu apart from getHuxingtu.
     */
    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getHoustatus() {
        return houstatus;
    }

    /**
     * Like setIsstow and setIsorder, this accepts any int; nothing restricts the value to the
     * codes listed on the field.
     */
    public void setHoustatus(int houstatus) {
        this.houstatus = houstatus;
    }

    public int getIsstow() {
        return isstow;
    }

    public void setIsstow(int isstow) {
        this.isstow = isstow;
    }

    public String getIsdegree() {
        return isdegree;
    }

    public void setIsdegree(String isdegree) {
        this.isdegree = isdegree;
    }

    public String getPubstatus() {
        return pubstatus;
    }

    public void setPubstatus(String pubstatus) {
        this.pubstatus = pubstatus;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public double getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(double maxprice) {
        this.maxprice = maxprice;
    }

    public String getIstwocert() {
        return istwocert;
    }

    public void setIstwocert(String istwocert) {
        this.istwocert = istwocert;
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
     * Stores the given array itself, not a copy; its getter appears much further down next to
     * getFangwutu.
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
     * Its setter is declared further down near setVideoaddr; totalfloor and currfloor are never
     * compared, so currfloor may exceed it.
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

    public String getBuildid() {
        return buildid;
    }

    public void setBuildid(String buildid) {
        this.buildid = buildid;
    }

    public int getSmfuncount() {
        return Smfuncount;
    }

    /**
     * The parameter differs from the field only by case, so the bare assignment targets the field
     * without needing this.
     */
    public void setSmfuncount(int smfuncount) {
        Smfuncount = smfuncount;
    }

    public int getPlateid() {
        return plateid;
    }

    public void setPlateid(int plateid) {
        this.plateid = plateid;
    }

    public String getFunddesc() {
        return funddesc;
    }

    public void setFunddesc(String funddesc) {
        this.funddesc = funddesc;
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

    public List<BuildConfig> getBuildconfig() {
        return buildconfig;
    }

    public void setBuildconfig(List<BuildConfig> buildconfig) {
        this.buildconfig = buildconfig;
    }

    /**
     * Returns the stored array itself; writing an element through the result changes this object's
     * contents too.
     */
    public String[] getFangwutu() {
        return fangwutu;
    }

    /**
     * A null array is stored as is, so readers of getFangwutu must handle null as well as an empty
     * array.
     */
    public void setFangwutu(String[] fangwutu) {
        this.fangwutu = fangwutu;
    }

    public String[] getHuxingtu() {
        return huxingtu;
    }

    public String getIsfiveyear() {
        return isfiveyear;
    }

    public void setIsfiveyear(String isfiveyear) {
        this.isfiveyear = isfiveyear;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public double getShoufu() {
        return shoufu;
    }

    public void setShoufu(double shoufu) {
        this.shoufu = shoufu;
    }

    public double getYuegong() {
        return yuegong;
    }

    public void setYuegong(double yuegong) {
        this.yuegong = yuegong;
    }

    public String getPropyearname() {
        return propyearname;
    }

    public void setPropyearname(String propyearname) {
        this.propyearname = propyearname;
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

    public String getEnterdate() {
        return enterdate;
    }

    public void setEnterdate(String enterdate) {
        this.enterdate = enterdate;
    }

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
}
