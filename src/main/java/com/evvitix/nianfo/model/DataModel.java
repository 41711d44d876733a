package com.evvitix.nianfo.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored key and its text value (DataModelDao); also the shape of the server's configList.
 */
@Entity
public class DataModel {

    @Id
    private String key;
    private String value;

    public DataModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public DataModel() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
