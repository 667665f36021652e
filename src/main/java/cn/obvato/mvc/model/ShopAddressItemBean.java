/*
 * Holds one shipping address as strings plus three nested objects of types sheng, shi and qu, each
 * with id, name, code, dept and status. The outer setters and the nested setters all return their
 * own instance, so an address and each nested part can be built in chains. The nested classes are
 * non-static inner classes, so each must be created through a ShopAddressItemBean. Nothing checks
 * that the three parts match each other or the detailed text.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

/**
 * Serializable with a JVM-computed version; serializing a bean also writes any nested sheng, shi
 * and qu objects it holds, and each of those carries a reference to the bean it was created
 * through, so that bean is written as well.
 */
public class ShopAddressItemBean implements Serializable {

    private String id;            // id
    private String userId;        // 用户id
    private String userName;        // 用户名称
    private String receiver;        // 收货人
    private String postalCode;            // 邮编
    /**
     * Each field has a type of the same name; Java keeps type and variable names apart, so sheng
     * sheng compiles, and the accessors write the type as ShopAddressItemBean.sheng.
     */
    private sheng sheng;
    private shi shi;
    private qu qu;

    private String detailed;            // 详细地址
    private String phone;            // 收货电话
    /**
     * status and isdel are strings rather than booleans, so code must compare their text, and null
     * means the value was never set.
     */
    private String status;            // 状态
    private String isdel;            // 是否删除
    private String remark;            // 备注

    public String getId() {
        return id;
    }

    public ShopAddressItemBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public ShopAddressItemBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public ShopAddressItemBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getReceiver() {
        return receiver;
    }

    public ShopAddressItemBean setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public ShopAddressItemBean setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    /**
     * Returns the stored object itself, so setters called on the result change this address in
     * place.
     */
    public ShopAddressItemBean.sheng getSheng() {
        return sheng;
    }

    /**
     * Stores the given object as is; it may have been created through a different
     * ShopAddressItemBean and keeps that one as its enclosing instance.
     */
    public ShopAddressItemBean setSheng(ShopAddressItemBean.sheng sheng) {
        this.sheng = sheng;
        return this;
    }

    public ShopAddressItemBean.shi getShi() {
        return shi;
    }

    public ShopAddressItemBean setShi(ShopAddressItemBean.shi shi) {
        this.shi = shi;
        return this;
    }

    public ShopAddressItemBean.qu getQu() {
        return qu;
    }

    public ShopAddressItemBean setQu(ShopAddressItemBean.qu qu) {
        this.qu = qu;
        return this;
    }

    public String getDetailed() {
        return detailed;
    }

    public ShopAddressItemBean setDetailed(String detailed) {
        this.detailed = detailed;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public ShopAddressItemBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public ShopAddressItemBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getIsdel() {
        return isdel;
    }

    public ShopAddressItemBean setIsdel(String isdel) {
        this.isdel = isdel;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public ShopAddressItemBean setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * sheng, shi and qu have identical fields and methods but are separate types, so one cannot be
     * assigned where another is expected, and a change to one shape has to be repeated in the
     * other two.
     */
    public class sheng implements Serializable{

        private String id;            // id
        private String name;            // 省名称
        private String code;            // 编码
        private String dept;
        private String status;            // 状态

        public String getId() {
            return id;
        }

        /**
         * Returns this sheng, not the enclosing address, so s.setId(a).setName(b) stays on the
         * nested object.
         */
        public sheng setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public sheng setName(String name) {
            this.name = name;
            return this;
        }

        public String getCode() {
            return code;
        }

        public sheng setCode(String code) {
            this.code = code;
            return this;
        }

        public String getDept() {
            return dept;
        }

        public sheng setDept(String dept) {
            this.dept = dept;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public sheng setStatus(String status) {
            this.status = status;
            return this;
        }
    }

    /**
     * Created as address.new shi(); same fields and chaining setters as sheng.
     */
    public class shi implements Serializable{

        private String id;            // id
        private String name;            // 市名称
        private String code;            // 编码
        private String dept;
        private String status;            // 状态

        public String getId() {
            return id;
        }

        public shi setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public shi setName(String name) {
            this.name = name;
            return this;
        }

        public String getCode() {
            return code;
        }

        public shi setCode(String code) {
            this.code = code;
            return this;
        }

        public String getDept() {
            return dept;
        }

        public shi setDept(String dept) {
            this.dept = dept;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public shi setStatus(String status) {
            this.status = status;
            return this;
        }
    }

    /**
     * Created as address.new qu() and bound to that address for its lifetime; same shape as sheng
     * and shi.
     */
    public class qu implements Serializable{

        private String id;            // id
        private String name;            // 区名称
        private String code;            // 编码
        private String dept;
        private String status;            // 状态

        public String getId() {
            return id;
        }

        public qu setId(String id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public qu setName(String name) {
            this.name = name;
            return this;
        }

        public String getCode() {
            return code;
        }

        public qu setCode(String code) {
            this.code = code;
            return this;
        }

        public String getDept() {
            return dept;
        }

        public qu setDept(String dept) {
            this.dept = dept;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public qu setStatus(String status) {
            this.status = status;
            return this;
        }
    }
}
