package sysatec.vigovideostatus.videostatus.model;

/**
 * One page of the main pager: its id and its tab title.
 */
public class GeneralModel {
    private String id;
    private String name;

    public GeneralModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
