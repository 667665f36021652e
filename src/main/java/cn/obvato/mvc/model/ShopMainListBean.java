/*
 * Holds one shop product as a serializable set of plain text fields, plus a list of listPic
 * entries for its pictures. Every setter stores its argument unchanged and returns the same bean,
 * so a product can be filled in one chained expression. Nothing is checked or converted on the way
 * in. Prices, stock, limits, flags and dates all stay strings, so callers parse them and deal with
 * null or blank values themselves.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Each field it declares is a String or a List, and it implements Serializable so a whole product,
 * including its picture entries, can be written to an object stream.
 */
public class ShopMainListBean implements Serializable{
	private String id;// ID
	private String code;// 商品编码
	private String name;// 商品名称
	private String pinyin;
	private String pinyinShort;
	private String logo;
	/**
	 * diamond, crystal and gold are three independent price strings, and nothing in the bean says
	 * which of them apply to a given product.
	 */
	private String diamond;// 钻石
	private String crystal;// 水晶
	private String gold;// 黄金
	private String costPrice;// 成本价
	/**
	 * Only "0" and "1" carry meaning, and because the value is text a check has to use equals
	 * rather than ==.
	 */
	private String proType;// 商品类型 (0-普通商品、1-限时抢购)
	/**
	 * Here "0" stands for unlimited stock, not sold out, so code that reads this as a remaining
	 * count has to test for "0" first.
	 */
	private String storeNum;// 库存 (0:表示无限制)
	/**
	 * status and isdel are stored separately, so a listing filter has to check both flags to hide
	 * removed products.
	 */
	private String status;// 状态 (0:下架、1:上架)
	private String limitBuy;// 每人限购
	private String isdel;// 是否删除 (0：未删除;1:删除)
	private String description;// 描述
	private String createDate;
	private String modifyDate;
	private String companyId;// 配置公司编号
	
	private String proUrl;
	private String exDiscountValue;
	private String buyLevel;
	/**
	 * Stays null until setListPic is called, and getListPic returns this same list object, so
	 * changes made through it show up in the bean.
	 */
	private List<listPic> listPic;
	
	public String getId() {
		return id;
	}
	public ShopMainListBean setId(String id) {
		this.id = id;
		return this;
	}
	public String getCode() {
		return code;
	}
	public ShopMainListBean setCode(String code) {
		this.code = code;
		return this;
	}
	public String getName() {
		return name;
	}
	public ShopMainListBean setName(String name) {
		this.name = name;
		return this;
	}
	public String getPinyin() {
		return pinyin;
	}
	public ShopMainListBean setPinyin(String pinyin) {
		this.pinyin = pinyin;
		return this;
	}
	public String getPinyinShort() {
		return pinyinShort;
	}
	public ShopMainListBean setPinyinShort(String pinyinShort) {
		this.pinyinShort = pinyinShort;
		return this;
	}
	public String getLogo() {
		return logo;
	}
	public ShopMainListBean setLogo(String logo) {
		this.logo = logo;
		return this;
	}
	public String getDiamond() {
		return diamond;
	}
	public ShopMainListBean setDiamond(String diamond) {
		this.diamond = diamond;
		return this;
	}
	public String getCrystal() {
		return crystal;
	}
	public ShopMainListBean setCrystal(String crystal) {
		this.crystal = crystal;
		return this;
	}
	public String getGold() {
		return gold;
	}
	public ShopMainListBean setGold(String gold) {
		this.gold = gold;
		return this;
	}
	public String getCostPrice() {
		return costPrice;
	}
	public ShopMainListBean setCostPrice(String costPrice) {
		this.costPrice = costPrice;
		return this;
	}
	public String getProType() {
		return proType;
	}
	public ShopMainListBean setProType(String proType) {
		this.proType = proType;
		return this;
	}
	public String getStoreNum() {
		return storeNum;
	}
	public ShopMainListBean setStoreNum(String storeNum) {
		this.storeNum = storeNum;
		return this;
	}
	public String getStatus() {
		return status;
	}
	public ShopMainListBean setStatus(String status) {
		this.status = status;
		return this;
	}
	public String getLimitBuy() {
		return limitBuy;
	}
	public ShopMainListBean setLimitBuy(String limitBuy) {
		this.limitBuy = limitBuy;
		return this;
	}
	public String getIsdel() {
		return isdel;
	}
	public ShopMainListBean setIsdel(String isdel) {
		this.isdel = isdel;
		return this;
	}
	public String getDescription() {
		return description;
	}
	public ShopMainListBean setDescription(String description) {
		this.description = description;
		return this;
	}
	public String getCreateDate() {
		return createDate;
	}
	public ShopMainListBean setCreateDate(String createDate) {
		this.createDate = createDate;
		return this;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public ShopMainListBean setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
		return this;
	}
	public String getCompanyId() {
		return companyId;
	}
	public ShopMainListBean setCompanyId(String companyId) {
		this.companyId = companyId;
		return this;
	}
	public List<listPic> getListPic() {
		return listPic;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list also
	 * change this bean.
	 */
	public ShopMainListBean setListPic(List<listPic> listPic) {
		this.listPic = listPic;
		return this;
	}
	/**
	 * As a non-static inner class, each listPic is tied to an enclosing ShopMainListBean: it is
	 * created as outer.new listPic(), and serializing it also writes that outer bean.
	 */
	public class listPic implements Serializable{
		private String id;// ID
		private String picId;
		/**
		 * The class never compares this string with the id of the enclosing bean.
		 */
		private String product;
		public String getId() {
			return id;
		}
		public listPic setId(String id) {
			this.id = id;
			return this;
		}
		public String getPicId() {
			return picId;
		}
		public listPic setPicId(String picId) {
			this.picId = picId;
			return this;
		}
		public String getProduct() {
			return product;
		}
		public listPic setProduct(String product) {
			this.product = product;
			return this;
		}
	}
	public String getProUrl() {
		return proUrl;
	}
	public ShopMainListBean setProUrl(String proUrl) {
		this.proUrl = proUrl;
		return this;
	}
	public String getExDiscountValue() {
		return exDiscountValue;
	}
	/**
	 * Stored exactly as given; no discount is computed from it here.
	 */
	public ShopMainListBean setExDiscountValue(String exDiscountValue) {
		this.exDiscountValue = exDiscountValue;
		return this;
	}
	public String getBuyLevel() {
		return buyLevel;
	}
	public ShopMainListBean setBuyLevel(String buyLevel) {
		this.buyLevel = buyLevel;
		return this;
	}
}
