/*
 * Models a JSON reply whose payload sits under the key "d", holding a "result" string and a
 * "poweredBy" string. Callers reach the text through getInnerObj().getResult(), and innerObj is
 * null when "d" is absent.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTTranslatorResult {

    /**
     * A non-static inner class, so constructing one directly in Java needs an outer instance, as
     * in result.new BSTTranslatorResultInnerObj().
     */
    public class BSTTranslatorResultInnerObj {

        @SerializedName(value = "poweredBy")
        public String poweredBy;

        @SerializedName(value = "result")
        public String result;

        public String getPoweredBy() {
            return poweredBy;
        }

        public String getResult() {
            return result;
        }

        public void setPoweredBy(String poweredBy) {
            this.poweredBy = poweredBy;
        }

        public void setResult(String result) {
            this.result = result;
        }

    }

    @SerializedName(value = "d")
    public BSTTranslatorResultInnerObj innerObj;

    public BSTTranslatorResultInnerObj getInnerObj() {
        return innerObj;
    }

    public void setInnerObj(BSTTranslatorResultInnerObj innerObj) {
        this.innerObj = innerObj;
    }

}
