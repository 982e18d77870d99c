/*
 * Holds one category record as plain strings, the id included. Order and status can only be set
 * here; this class offers no getter to read them back.
 */
package sysatec.vigovideostatus.videostatus.model;

/**
 * One category from the server. Artists reuse it, each artist_* key filling the matching field.
 */
public class GSCategory {
    private String category_id;
    private String category_name;
    private String category_image;
    private String category_order;
    private String category_status;

    /**
     * Returns the id as text, just as the server's category_id was copied in.
     */
    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    /**
     * Order arrives as text, such as "1", and is never converted to a number here.
     */
    public void setCategory_order(String category_order) {
        this.category_order = category_order;
    }

    public void setCategory_status(String category_status) {
        this.category_status = category_status;
    }
}
