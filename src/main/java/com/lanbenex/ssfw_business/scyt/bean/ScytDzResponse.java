/*
 * Parsed reply whose Data payload, typed through BaseScytResponse, holds two court name strings
 * (fymc and fyjc) and an ajdzList of Dz entries, each a pair of ajbm and ajmc strings.
 */
package com.lanbenex.ssfw_business.scyt.bean;

import java.util.List;

public class ScytDzResponse extends BaseScytResponse<ScytDzResponse.Data>{

    public static class Data {
        private String fymc;
        private String fyjc;

        /**
         * Can be null when the key is missing from the JSON, since nothing initialises it.
         */
        private List<Dz> ajdzList;

        public List<Dz> getAjdzList() {
            return ajdzList;
        }

        public void setAjdzList(List<Dz> ajdzList) {
            this.ajdzList = ajdzList;
        }

        public String getFyjc() {
            return fyjc;
        }

        public void setFyjc(String fyjc) {
            this.fyjc = fyjc;
        }

        public String getFymc() {
            return fymc;
        }

        public void setFymc(String fymc) {
            this.fymc = fymc;
        }
    }

    public static class Dz {
        private String ajbm;
        private String ajmc;
        public String getAjbm() {
            return ajbm;
        }

        public void setAjbm(String ajbm) {
            this.ajbm = ajbm;
        }

        public String getAjmc() {
            return ajmc;
        }

        public void setAjmc(String ajmc) {
            this.ajmc = ajmc;
        }
    }
}
