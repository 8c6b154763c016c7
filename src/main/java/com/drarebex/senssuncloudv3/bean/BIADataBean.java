/*
 * Holds ten impedance readings as plain mutable longs, in two groups of five named by an index and
 * a 20k or 100k suffix, with a getter and setter for each and a toString that lists all ten.
 * MetricalBIAData fills it from JSON keys that match the field names exactly. It then copies each
 * value into a body-composition calculator field, with indices 1 to 5 going to left arm, right
 * arm, left leg, right leg and trunk.
 */
package com.drarebex.senssuncloudv3.bean;

public class BIADataBean {

    /**
     * Package-private, so classes in this package can also read these fields directly. An instance
     * that is built but never filled keeps zero in every field.
     */
    long z1_20k;
    long z2_20k;
    long z3_20k;
    long z4_20k;
    long z5_20k;

    long z1_100k;
    long z2_100k;
    long z3_100k;
    long z4_100k;
    long z5_100k;

    public long getZ1_20k() {
        return z1_20k;
    }

    public void setZ1_20k(long z1_20k) {
        this.z1_20k = z1_20k;
    }

    public long getZ2_20k() {
        return z2_20k;
    }

    public void setZ2_20k(long z2_20k) {
        this.z2_20k = z2_20k;
    }

    public long getZ3_20k() {
        return z3_20k;
    }

    public void setZ3_20k(long z3_20k) {
        this.z3_20k = z3_20k;
    }

    public long getZ4_20k() {
        return z4_20k;
    }

    public void setZ4_20k(long z4_20k) {
        this.z4_20k = z4_20k;
    }

    public long getZ5_20k() {
        return z5_20k;
    }

    public void setZ5_20k(long z5_20k) {
        this.z5_20k = z5_20k;
    }

    public long getZ1_100k() {
        return z1_100k;
    }

    public void setZ1_100k(long z1_100k) {
        this.z1_100k = z1_100k;
    }

    public long getZ2_100k() {
        return z2_100k;
    }

    public void setZ2_100k(long z2_100k) {
        this.z2_100k = z2_100k;
    }

    public long getZ3_100k() {
        return z3_100k;
    }

    public void setZ3_100k(long z3_100k) {
        this.z3_100k = z3_100k;
    }

    public long getZ4_100k() {
        return z4_100k;
    }

    public void setZ4_100k(long z4_100k) {
        this.z4_100k = z4_100k;
    }

    public long getZ5_100k() {
        return z5_100k;
    }

    public void setZ5_100k(long z5_100k) {
        this.z5_100k = z5_100k;
    }

    @Override
    public String toString() {
        return "BIADataBean{" +
                "z1_20k=" + z1_20k +
                ", z2_20k=" + z2_20k +
                ", z3_20k=" + z3_20k +
                ", z4_20k=" + z4_20k +
                ", z5_20k=" + z5_20k +
                ", z1_100k=" + z1_100k +
                ", z2_100k=" + z2_100k +
                ", z3_100k=" + z3_100k +
                ", z4_100k=" + z4_100k +
                ", z5_100k=" + z5_100k +
                '}';
    }
}
