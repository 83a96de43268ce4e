/*
 * Plain data holder for one record: an int id, a project id, a gcm id and a description, each with
 * a getter and a setter.
 */
package com.lantarix.bettips;

public class GcmModel {
    private String projectId;
    private String gcmId;
    private String descr;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public GcmModel(){

    }

    /**
     * Sets all four fields at once. The no-argument constructor leaves the strings null and the id
     * at 0.
     */
    public GcmModel(int _id, String _projectId, String _gcmId, String _descr){
        this.id = _id;
        this.projectId = _projectId;
        this.gcmId = _gcmId;
        this.descr = _descr;
    }

}
