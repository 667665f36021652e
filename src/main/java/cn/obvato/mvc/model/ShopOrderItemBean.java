/*
 * Holds one shop order as serializable text fields, plus a nested product record for the item
 * ordered. Setters store values unchanged and return this bean for chaining. Some fields are
 * declared after their accessors, which Java allows because member order does not matter. The
 * order-level diamond, crystal and gold amounts sit beside separate ones inside product, and
 * nothing here keeps the two in step.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class ShopOrderItemBean implements Serializable{
	private String phone;
	public String getPhone() {
		return phone;
	}
	public ShopOrderItemBean setPhone(String phone) {
		this.phone = phone;
		return this;
	}
	public String getReceiver() {
		return receiver;
	}
	public ShopOrderItemBean setReceiver(String receiver) {
		this.receiver = receiver;
		return this;
	}
	private String receiver;
	
	private String status;
	public String getStatus() {
		return status;
	}
	public ShopOrderItemBean setStatus(String status) {
		this.status = status;
		return this;
	}
	public String getDeliveryNo() {
		return deliveryNo;
	}
	public ShopOrderItemBean setDeliveryNo(String deliveryNo) {
		this.deliveryNo = deliveryNo;
		return this;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public ShopOrderItemBean setOrderNum(String orderNum) {
		this.orderNum = orderNum;
		return this;
	}
	public String getCrystal() {
		return crystal;
	}
	public ShopOrderItemBean setCrystal(String crystal) {
		this.crystal = crystal;
		return this;
	}
	private String deliveryNo;
	/**
	 * orderNum and orderNumber are two separate fields with their own accessors, so setting one
	 * leaves the other untouched and each has to be set on its own.
	 */
	private String orderNum;
	private String crystal;
	
	/**
	 * Stays null until setProduct is called, and getProduct returns this same object, so edits
	 * made through it change this order.
	 */
	private product product;
	public product getProduct() {
		return product;
	}
	public ShopOrderItemBean setProduct(product product) {
		this.product = product;
		return this;
	}
	public String getId() {
		return id;
	}
	public ShopOrderItemBean setId(String id) {
		this.id = id;
		return this;
	}
	public String getAddress() {
		return address;
	}
	public ShopOrderItemBean setAddress(String address) {
		this.address = address;
		return this;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public ShopOrderItemBean setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
		return this;
	}
	public String getDiamond() {
		return diamond;
	}
	public ShopOrderItemBean setDiamond(String diamond) {
		this.diamond = diamond;
		return this;
	}
	public String getGold() {
		return gold;
	}
	public ShopOrderItemBean setGold(String gold) {
		this.gold = gold;
		return this;
	}
	public String getCreateDate() {
		return createDate;
	}
	public ShopOrderItemBean setCreateDate(String createDate) {
		this.createDate = createDate;
		return this;
	}
	public String getExpressDelivery() {
		return expressDelivery;
	}
	public ShopOrderItemBean setExpressDelivery(String expressDelivery) {
		this.expressDelivery = expressDelivery;
		return this;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public ShopOrderItemBean setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
		return this;
	}

	/**
	 * This id belongs to the order and is distinct from the id held inside product.
	 */
	private String id;//订单Id
	private String address;//地址
	private String orderNumber;//订单编号
	private String diamond;
	private String gold;
	private String createDate;
	/**
	 * expressDelivery and status are independent strings, and nothing here relates one to the
	 * other.
	 */
	private String expressDelivery;//快递状态
	private String modifyDate;
	
	/**
	 * As a non-static inner class, each product needs an enclosing ShopOrderItemBean (created as
	 * order.new product()), and serializing it writes that order too.
	 */
	public class product implements Serializable{
		private String id;
		private String logo;
		/**
		 * These amounts belong to the product record and can differ from the order's own diamond,
		 * crystal and gold fields.
		 */
		private String diamond;
		private String name;
		private String crystal;
		private String gold;
		public String getId() {
			return id;
		}
		public product setId(String id) {
			this.id = id;
			return this;
		}
		public String getLogo() {
			return logo;
		}
		public product setLogo(String logo) {
			this.logo = logo;
			return this;
		}
		public String getDiamond() {
			return diamond;
		}
		public product setDiamond(String diamond) {
			this.diamond = diamond;
			return this;
		}
		public String getName() {
			return name;
		}
		public product setName(String name) {
			this.name = name;
			return this;
		}
		public String getCrystal() {
			return crystal;
		}
		public product setCrystal(String crystal) {
			this.crystal = crystal;
			return this;
		}
		public String getGold() {
			return gold;
		}
		public product setGold(String gold) {
			this.gold = gold;
			return this;
		}
	}
}
