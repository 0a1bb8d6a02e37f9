/*
 * Maps the answer that fills an application form's pickers: three code-table lists under data,
 * each entry a TsdmResponse.DataBean with mc and code. Only the material-category entries add a
 * field, required. The avoidance form reads the same shape through HbBaseSelectDataResponse.
 */
package com.lanbenex.ssfw_business.wysq.sssq.bean;

import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import java.util.List;

/**
 * The choices of an application form: appeal types, material categories and appeal scopes, each a
 * code-table entry (mc, code); a category is required when required is "1".
 */
public class SqBaseSelectDataResponse {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<AppealTypesBean> appealTypes;
        /**
         * The field names must match the JSON keys exactly as they are, so renaming one breaks
         * mapping wherever mapping goes by field name.
         */
        private List<AttachmeCategorysBean> attachmeCategorys;
        private List<ApealScopesBean> apealScopes;

        public List<AppealTypesBean> getAppealTypes() {
            return appealTypes;
        }

        public void setAppealTypes(List<AppealTypesBean> appealTypes) {
            this.appealTypes = appealTypes;
        }

        public List<AttachmeCategorysBean> getAttachmeCategorys() {
            return attachmeCategorys;
        }

        public void setAttachmeCategorys(List<AttachmeCategorysBean> attachmeCategorys) {
            this.attachmeCategorys = attachmeCategorys;
        }

        public List<ApealScopesBean> getApealScopes() {
            return apealScopes;
        }

        public void setApealScopes(List<ApealScopesBean> apealScopes) {
            this.apealScopes = apealScopes;
        }

        /**
         * Empty subclasses keep each list typed separately; they add nothing to the code-table
         * entry.
         */
        public static class AppealTypesBean extends TsdmResponse.DataBean {
        }

        public static class AttachmeCategorysBean extends TsdmResponse.DataBean {

            /**
             * Only the exact string "1" means required; null, "0" or any other value means
             * optional, so test it with "1".equals(required).
             */
            private String required;

            public String getRequired() {
                return required;
            }

            public void setRequired(String required) {
                this.required = required;
            }
        }

        public static class ApealScopesBean extends TsdmResponse.DataBean {
        }
    }
}
