/*
 * Holds one program's detail fields in a single mutable object, from ids and price through series
 * counts, guests, advertising, related programs and provider info. Each getter returns the stored
 * field and each setter replaces it without checks, so primitive fields read 0 or false and object
 * fields read null until set. Lists and Dates are kept by reference, so changing one obtained from
 * a getter changes this object too. toString prints every field and wraps each String field in
 * single quotes.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 节目详情
 */
public class ProgramDetailDto implements Serializable {
    /**
     * Java serialization writes every non-transient field, so ProgramSeries, Guest,
     * AdvertisementDto, ProgramSimpleDto and CpInfoDto must be serializable too, and so must the
     * List implementations used. Otherwise serializing an instance with such a field non-null
     * throws NotSerializableException.
     */
    private long programId;
    private long productId;//产品id
    /**
     * An int, so only whole values fit here; setPrice stores whatever it is given, negatives
     * included.
     */
    private int price;//价格
    private String title;//节目标题
    private String description;//描述
    private String post;//主图
    private String previewUrl;//预告片地址
    /**
     * setBeginTime and setEndTime store whatever Date they receive, in any order, and the getters
     * return that same mutable instance rather than a copy.
     */
    private Date beginTime;//开始时间
    private Date endTime;//结束时间
    private String detail;//详情
    /**
     * Kept as an int rather than a boolean, so its accessors are getIsDirect and setIsDirect, and
     * any int value is stored as given.
     */
    private int isDirect;//是否直播
    private int programType;//类型
    private String programScore;//节目评分
    private List<String> categories;//多个分类名
    /**
     * vip, alonePlay and hotPlay default to false and use is-prefixed getters.
     */
    private boolean vip;//是否VIP专享
    private boolean alonePlay;//独播
    private boolean hotPlay;//热门
    private int year;//年代
    private String area;//地区
    /**
     * totalSeries, updateSeries and updateSeriesVip are independent ints. For example, setting
     * updateSeries to 12 while totalSeries is 10 stores both values unchanged.
     */
    private int totalSeries;//总集数
    private int updateSeries;//更新至多少集
    private int updateSeriesVip;
    private String annunciate;//公告
    private List<ProgramSeries> programSeries;//剧集号列表
    /**
     * Read through getCollection rather than an is-prefixed getter; the JavaBeans convention
     * accepts either form for a boolean property.
     */
    private boolean collection;
    private String address;
    /**
     * A long, unlike the int counters above, so it can hold counts beyond Integer.MAX_VALUE.
     */
    private long playCount;
    private String synopsis; // 简介
    private List<Guest> guests;
    /**
     * Any int is stored as given; the meaning of particular values is not defined in this class.
     */
    private int buyState; // 购买状态
    private AdvertisementDto advertisementDto;
    /**
     * Uses the same ProgramSimpleDto type that ProgramPlateDto lists hold, so related entries
     * share one shape.
     */
    private List<ProgramSimpleDto> guessYourLike;
    private CpInfoDto cpInfo;

    public CpInfoDto getCpInfo() {
        return cpInfo;
    }

    public void setCpInfo(CpInfoDto cpInfo) {
        this.cpInfo = cpInfo;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public boolean getCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(int isDirect) {
        this.isDirect = isDirect;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getProgramScore() {
        return programScore;
    }

    public void setProgramScore(String programScore) {
        this.programScore = programScore;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isAlonePlay() {
        return alonePlay;
    }

    public void setAlonePlay(boolean alonePlay) {
        this.alonePlay = alonePlay;
    }

    public boolean isHotPlay() {
        return hotPlay;
    }

    public void setHotPlay(boolean hotPlay) {
        this.hotPlay = hotPlay;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getTotalSeries() {
        return totalSeries;
    }

    public void setTotalSeries(int totalSeries) {
        this.totalSeries = totalSeries;
    }

    public int getUpdateSeries() {
        return updateSeries;
    }

    public void setUpdateSeries(int updateSeries) {
        this.updateSeries = updateSeries;
    }

    public int getUpdateSeriesVip() { return updateSeriesVip; }

    public void setUpdateSeriesVip(int updateSeriesVip) { this.updateSeriesVip = updateSeriesVip;}

    public String getAnnunciate() {
        return annunciate;
    }

    public void setAnnunciate(String annunciate) {
        this.annunciate = annunciate;
    }

    /**
     * Returns the live list, not a copy; adding or removing through it changes this object's
     * series list.
     */
    public List<ProgramSeries> getProgramSeries() {
        return programSeries;
    }

    public void setProgramSeries(List<ProgramSeries> programSeries) {
        this.programSeries = programSeries;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public List<Guest> getGuests() {
        return guests;
    }

    public void setGuests(List<Guest> guests) {
        this.guests = guests;
    }

    public int getBuyState() {
        return buyState;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    public AdvertisementDto getAdvertisementDto() {
        return advertisementDto;
    }

    public void setAdvertisementDto(AdvertisementDto advertisementDto) {
        this.advertisementDto = advertisementDto;
    }

    public List<ProgramSimpleDto> getGuessYourLike() {
        return guessYourLike;
    }

    public void setGuessYourLike(List<ProgramSimpleDto> guessYourLike) {
        this.guessYourLike = guessYourLike;
    }

    @Override
    public String toString() {
        // Field order here differs from declaration order: collection, synopsis and cpInfo come
        // last. A null String field prints as 'null' inside quotes, while a null object field
        // prints as bare null.
        return "ProgramDetailDto{" +
                "programId=" + programId +
                ", productId=" + productId +
                ", price=" + price +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", post='" + post + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", detail='" + detail + '\'' +
                ", isDirect=" + isDirect +
                ", programType=" + programType +
                ", programScore='" + programScore + '\'' +
                ", categories=" + categories +
                ", vip=" + vip +
                ", alonePlay=" + alonePlay +
                ", hotPlay=" + hotPlay +
                ", year=" + year +
                ", area='" + area + '\'' +
                ", totalSeries=" + totalSeries +
                ", updateSeries=" + updateSeries +
                ", updateSeriesVip=" + updateSeriesVip +
                ", annunciate='" + annunciate + '\'' +
                ", programSeries=" + programSeries +
                ", address='" + address + '\'' +
                ", playCount=" + playCount +
                ", guests=" + guests +
                ", buyState=" + buyState +
                ", advertisementDto=" + advertisementDto +
                ", guessYourLike=" + guessYourLike +
                ", collection=" + collection +
                ", synopsis='" + synopsis + '\'' +
                ", cpInfo=" + cpInfo +
                '}';
    }
}
