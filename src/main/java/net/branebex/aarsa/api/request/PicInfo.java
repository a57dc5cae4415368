/*
 * Describes one picture by id, capture time, capture location and address, all held as Strings
 * with plain accessors.
 */
package net.branebex.aarsa.api.request;

public class PicInfo {
    private String pic_id;
    private String camera_time;
    private String camera_lbs;
    private String camera_address;

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getCamera_time() {
        return camera_time;
    }

    public void setCamera_time(String camera_time) {
        this.camera_time = camera_time;
    }

    public String getCamera_lbs() {
        return camera_lbs;
    }

    /**
     * Same rule as PicBindRequest.setLbs: the input "," becomes "", while null or any other value
     * is stored as given.
     */
    public void setCamera_lbs(String camera_lbs) {
        if (",".equals(camera_lbs))
            this.camera_lbs ="";
        else
            this.camera_lbs = camera_lbs;
    }

    public String getCamera_address() {
        return camera_address;
    }

    public void setCamera_address(String camera_address) {
        this.camera_address = camera_address;
    }
}
