package com.drarebex.senssuncloudv2.common;

/**
 * Shared callback types.
 */
public class Util {

    /** The outcome of a choice the user makes. */
    public interface SelectCallback<T> {
        void onConfirm(T value);

        void OnCancel(String message, Exception e);
    }
}
