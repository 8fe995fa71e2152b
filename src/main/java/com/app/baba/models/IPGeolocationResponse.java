/*
 * Gson-mapped answer of a geolocation lookup, read only through getters. Check isSuccess first:
 * when status is "fail" the location fields stay at their defaults, null for text and 0.0 for the
 * coordinates. query is filled in both cases.
 */
package com.app.baba.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the IP geolocation lookup. status is "success" or "fail"; a failed lookup carries
 * only message and query.
 */
public class IPGeolocationResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("country")
    private String country;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("region")
    private String region;

    @SerializedName("regionName")
    private String regionName;

    @SerializedName("city")
    private String city;

    @SerializedName("zip")
    private String zip;

    /**
     * lat and lon are primitive doubles, so a missing value reads as 0.0 and cannot be told apart
     * from a real zero coordinate.
     */
    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("isp")
    private String isp;

    @SerializedName("org")
    private String org;

    @SerializedName("as")
    private String as;

    @SerializedName("query")
    private String query;

    /**
     * Comparing from the literal means a missing status returns false instead of throwing.
     */
    public boolean isSuccess() {
        return "success".equals(status);
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getIsp() {
        return isp;
    }

    public String getOrg() {
        return org;
    }

    public String getAs() {
        return as;
    }

    public String getQuery() {
        return query;
    }
}
