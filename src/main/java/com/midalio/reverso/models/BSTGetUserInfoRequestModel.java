/*
 * Request body with two boolean flags, which Gson writes as "includeSmallPicture" and
 * "includeLargePicture". Both default to false. Only the large flag has a getter, but Gson writes
 * both public fields.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTGetUserInfoRequestModel {

    @SerializedName(value = "includeSmallPicture")
    public boolean includeSmallPicture;

    @SerializedName(value = "includeLargePicture")
    public boolean includeLargePicture;

    public boolean isIncludeLargePicture() {
        return includeLargePicture;
    }

    public void setIncludeLargePicture(boolean rincludeLargePicture) {
        this.includeLargePicture = rincludeLargePicture;
    }

    public void setIncludeSmallPicture(boolean includeSmallPicture) {
        this.includeSmallPicture = includeSmallPicture;
    }

}
