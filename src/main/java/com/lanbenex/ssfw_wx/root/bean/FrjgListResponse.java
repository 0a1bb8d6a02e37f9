/*
 * Models the reply that lists the legal-person organizations for a phone number: CommonResponse's
 * shared fields, then data, which wraps organizationDTOList, whose entries each hold one
 * organization's name and code. The class only stores values, so data or the list is null until a
 * setter is called.
 */
package com.lanbenex.ssfw_wx.root.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

import java.util.List;

/**
 * 手机号下的法人机构列表（getOrganizations）
 */
public class FrjgListResponse extends CommonResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<OrganizationDTOListBean> organizationDTOList;

        public List<OrganizationDTOListBean> getOrganizationDTOList() {
            return organizationDTOList;
        }

        public void setOrganizationDTOList(List<OrganizationDTOListBean> organizationDTOList) {
            this.organizationDTOList = organizationDTOList;
        }

        /**
         * One organization: its name and code, both strings with no format rules here.
         */
        public static class OrganizationDTOListBean {
            private String organizationName;
            private String organizationCode;

            public String getOrganizationName() {
                return organizationName;
            }

            public void setOrganizationName(String organizationName) {
                this.organizationName = organizationName;
            }

            public String getOrganizationCode() {
                return organizationCode;
            }

            public void setOrganizationCode(String organizationCode) {
                this.organizationCode = organizationCode;
            }
        }
    }
}
