/*
 * Holds one phone-book contact. Name, phone and sortKey have both getters and setters, while
 * photoId and lookup can only be set, because no getter reads them back.
 */
package com.quabevia.jiazheng.address.model;

/**
 * 手机通讯录中的一个联系人。sortKey 是姓名首字的拼音首字母，用于排序和分组。
 */
public class ContactBean {
    private String name;
    private String phone;
    private String sortKey;
    /**
     * A boxed Long, so it stays null when no photo id was set.
     */
    private Long photoId;
    private String lookup;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setLookup(String lookup) {
        this.lookup = lookup;
    }
}
