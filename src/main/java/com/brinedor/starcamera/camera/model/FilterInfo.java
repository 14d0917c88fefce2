package com.brinedor.starcamera.camera.model;

/** One filter of a group; icon is an http URL (server list) or a file path (downloaded group). */
public class FilterInfo {
    public int id;
    public String name;
    public String name_cn;
    public String icon;
}
