/*
 * Models a list reply of postal addresses by extending ListResponeData with the nested AddressBean
 * as element type. AddressBean has two kinds of equality. equals and hashCode look only at
 * addressId, so beans in hash sets or list lookups match by id alone. equalsAll compares every
 * field, including the isCheck flag, so it also catches a change of content. getParseType supplies
 * the Gson type for the whole Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AddressBeanListData extends ListResponeData<AddressBeanListData.AddressBean> {


    public static class AddressBean implements Serializable {
        public long addressId;
        public String realName;
        public String mobile;
        public String zipCode;
        public String provinceCode;
        public String provinceName;
        public String cityCode;
        public String cityName;
        public String areaCode;
        public String areaName;
        //精确到门牌号（街道+号码）
        public String address;
        public int isDefault;
        /**
         * toString leaves this out, and equalsAll is the only comparison that checks it.
         */
        public boolean isCheck;

        /**
         * Identity is the address id alone: two beans with id 7 are equal even if their names or
         * streets differ. The classes must match exactly, so an instance of a subclass never
         * equals an AddressBean.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AddressBean that = (AddressBean) o;

            return addressId == that.addressId;

        }

        /**
         * Compares the full content field by field. A null field matches only null, so a null
         * mobile against an empty string returns false.
         */
        public boolean equalsAll(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AddressBean that = (AddressBean) o;

            // The cheap primitive checks run first, so a different id or flag returns before any
            // string is compared.
            if (addressId != that.addressId) return false;
            if (isDefault != that.isDefault) return false;
            if (isCheck != that.isCheck) return false;
            if (realName != null ? !realName.equals(that.realName) : that.realName != null)
                return false;
            if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) return false;
            if (zipCode != null ? !zipCode.equals(that.zipCode) : that.zipCode != null) return false;
            if (provinceCode != null ? !provinceCode.equals(that.provinceCode) : that.provinceCode != null)
                return false;
            if (provinceName != null ? !provinceName.equals(that.provinceName) : that.provinceName != null)
                return false;
            if (cityCode != null ? !cityCode.equals(that.cityCode) : that.cityCode != null)
                return false;
            if (cityName != null ? !cityName.equals(that.cityName) : that.cityName != null)
                return false;
            if (areaCode != null ? !areaCode.equals(that.areaCode) : that.areaCode != null)
                return false;
            if (areaName != null ? !areaName.equals(that.areaName) : that.areaName != null)
                return false;
            return address != null ? address.equals(that.address) : that.address == null;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits. For example, id 4294967297 has both halves equal
            // to 1, so 1 ^ 1 gives 0. It stays consistent with equals because both use only
            // addressId.
            return (int) (addressId ^ (addressId >>> 32));
        }

        @Override
        public String toString() {
            return "AddressBean{" +
                    "addressId=" + addressId +
                    ", realName='" + realName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", zipCode='" + zipCode + '\'' +
                    ", provinceCode='" + provinceCode + '\'' +
                    ", provinceName='" + provinceName + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", areaCode='" + areaCode + '\'' +
                    ", areaName='" + areaName + '\'' +
                    ", address='" + address + '\'' +
                    ", isDefault=" + isDefault +
                    '}';
        }
    }

    /**
     * The token wraps the whole list data in Response, not a single AddressBean.
     */
    public static Type getParseType() {
        return new TypeToken<Response<AddressBeanListData>>() {
        }.getType();
    }
}
