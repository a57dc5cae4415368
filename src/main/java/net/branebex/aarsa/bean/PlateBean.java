/*
 * Carries a plate's id, plate text and default flag, all as strings, and writes them to and reads
 * them from a Parcel so the object can travel in an Intent or Bundle.
 */
package net.branebex.aarsa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A driver's vehicle plate as the worker-car endpoints return it. Passed between the plate
 * screens under "plate", so it is Parcelable.
 */
public class PlateBean implements Parcelable {
    private String id;
    private String car_number_plate;
    private String is_default;

    public PlateBean() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one order
     * without the other shifts every value into the wrong field.
     */
    protected PlateBean(Parcel in) {
        id = in.readString();
        car_number_plate = in.readString();
        is_default = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR when unparcelling, so it must keep
     * this name and stay public.
     */
    public static final Creator<PlateBean> CREATOR = new Creator<PlateBean>() {
        @Override
        public PlateBean createFromParcel(Parcel in) {
            return new PlateBean(in);
        }

        @Override
        public PlateBean[] newArray(int size) {
            return new PlateBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCar_number_plate() {
        return car_number_plate;
    }

    public void setCar_number_plate(String car_number_plate) {
        this.car_number_plate = car_number_plate;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(car_number_plate);
        dest.writeString(is_default);
    }
}
