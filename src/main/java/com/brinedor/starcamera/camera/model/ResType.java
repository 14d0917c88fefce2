package com.brinedor.starcamera.camera.model;

/** Where a filter item's icon lives: in the assets or in a file of a downloaded group. */
public enum ResType {
    ASSET, FILE
}
