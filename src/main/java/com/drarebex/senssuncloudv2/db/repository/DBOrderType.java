package com.drarebex.senssuncloudv2.db.repository;

/**
 * Sort order of a query by time.
 */
public enum DBOrderType {
    ASC, DESC
}
