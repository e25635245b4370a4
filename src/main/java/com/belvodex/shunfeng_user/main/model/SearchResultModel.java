package com.belvodex.shunfeng_user.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * A place found by search: passed back under "result" and saved as JSON for home/company.
 */
public class SearchResultModel implements Parcelable {

    private String name;
    private String address;
    private LatLonPoint latLonPoint;

    public SearchResultModel(String name, String address, LatLonPoint latLonPoint) {
        this.name = name;
        this.address = address;
        this.latLonPoint = latLonPoint;
    }

    protected SearchResultModel(Parcel in) {
        name = in.readString();
        address = in.readString();
        latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    public static final Creator<SearchResultModel> CREATOR = new Creator<SearchResultModel>() {
        @Override
        public SearchResultModel createFromParcel(Parcel in) {
            return new SearchResultModel(in);
        }

        @Override
        public SearchResultModel[] newArray(int size) {
            return new SearchResultModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(latLonPoint, flags);
    }
}
