package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the short-URL call; check the status code before using shorUrl.
 */
public class BSTShorUrl {

    @SerializedName(value = "statusCode")
    public int statusCode;

    @SerializedName(value = "status")
    public String status;

    /**
     * Mapped from the "shorturl" key; the Java name is spelled shorUrl.
     */
    @SerializedName(value = "shorturl")
    public String shorUrl;

    /**
     * @return the shorUrl
     */
    public String getShorUrl() {
        return shorUrl;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return the statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @param shorUrl the shorUrl to set
     */
    public void setShorUrl(String shorUrl) {
        this.shorUrl = shorUrl;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @param statusCode the statusCode to set
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
