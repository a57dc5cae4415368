/*
 * Holds the parts of a picture-bind request: a map of named OkHttp RequestBody parts alongside
 * text fields, each with a plain getter and setter.
 */
package net.branebex.aarsa.api.request;

import java.util.Map;

import okhttp3.RequestBody;

public class PicBindRequest {
    /**
     * The setter keeps the caller's map reference, so later changes to that map show through
     * getFiles.
     */
    private Map<String, RequestBody> files;
    private String pic_info;
    private String outer_order_id;
    private String outer_job_id;
    private String type_id;
    private String lbs;
    private String lbs_addres;

    public Map<String, RequestBody> getFiles() {
        return files;
    }

    public void setFiles(Map<String, RequestBody> files) {
        this.files = files;
    }

    public String getPic_info() {
        return pic_info;
    }

    public void setPic_info(String pic_info) {
        this.pic_info = pic_info;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public void setOuter_order_id(String outer_order_id) {
        this.outer_order_id = outer_order_id;
    }

    public String getOuter_job_id() {
        return outer_job_id;
    }

    public void setOuter_job_id(String outer_job_id) {
        this.outer_job_id = outer_job_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getLbs() {
        return lbs;
    }

    /**
     * A lone comma is stored as the empty string, while null and any other text, such as "1,2",
     * are kept unchanged.
     */
    public void setLbs(String lbs) {
        if (",".equals(lbs))
            this.lbs ="";
        else
            this.lbs = lbs;
    }

    public String getLbs_addres() {
        return lbs_addres;
    }

    public void setLbs_addres(String lbs_addres) {
        this.lbs_addres = lbs_addres;
    }
}
