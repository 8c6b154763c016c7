package com.drarebex.senssuncloudv2.service.history;

/**
 * The record kinds the cloud history holds, by their ScaleRecord type.
 */
public enum ScaleType {
    WeightType(1), SportType(2);

    private final int type;

    ScaleType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
