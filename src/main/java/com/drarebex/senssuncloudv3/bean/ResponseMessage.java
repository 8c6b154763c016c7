/*
 * Holds a code and a message that are fixed once in the constructor. toString prints both, and a
 * null message prints as "null".
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * A server's error answer: the HTTP code and its message.
 */
public class ResponseMessage {
    private final int code;
    private final String message;

    public ResponseMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ResponseMessage{code=" + code + ", message=" + message + "}";
    }
}
