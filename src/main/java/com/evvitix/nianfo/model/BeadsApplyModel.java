package com.evvitix.nianfo.model;

/**
 * Request body of a free beads application: where to send the beads and whose alms they come
 * from. Serialized by Gson under these field names.
 */
public class BeadsApplyModel {

    private String name;
    private String phone;
    private String address;
    private long meritHolder;

    public BeadsApplyModel(String name, String phone, String address, long meritHolder) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.meritHolder = meritHolder;
    }
}
