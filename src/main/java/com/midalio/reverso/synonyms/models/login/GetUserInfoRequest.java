/*
 * Request body saying which profile pictures to include. Gson writes the two flags under the keys
 * includeLargePicture and includeSmallPicture, and both are false unless set.
 */
package com.midalio.reverso.synonyms.models.login;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoRequest {
    @SerializedName("includeLargePicture")
    public boolean includeLargePicture;
    @SerializedName("includeSmallPicture")
    public boolean includeSmallPicture;

    public boolean isIncludeLargePicture() {
        return this.includeLargePicture;
    }

    public void setIncludeLargePicture(boolean includeLargePicture) {
        this.includeLargePicture = includeLargePicture;
    }

    public void setIncludeSmallPicture(boolean includeSmallPicture) {
        this.includeSmallPicture = includeSmallPicture;
    }
}
