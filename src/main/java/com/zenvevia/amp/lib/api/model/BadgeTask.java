package com.zenvevia.amp.lib.api.model;

import com.google.gson.annotations.SerializedName;

// Body for PUT {appid}/users/{userid}/tasks/{taskid}/complete
public class BadgeTask {
    /**
     * taskname
     */
    @SerializedName("taskname")
    private String taskName;

    /**
     * udcformid
     */
    @SerializedName("udcformid")
    private String udcFormId;

    /**
     * Gson writes these fields as "taskname" and "udcformid" because of SerializedName. Renaming
     * the Java fields does not change the JSON.
     */
    public BadgeTask(String taskName, String udcFormId) {
        this.taskName = taskName;
        this.udcFormId = udcFormId;
    }

    /**
     * @param taskName The taskname
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * @return The taskName
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * @param udcFormId The udcformid
     */
    public void setUdcFormId(String udcFormId) {
        this.udcFormId = udcFormId;
    }

    /**
     * @return The udcFormId
     */
    public String getUdcFormId() {
        return udcFormId;
    }
}
